package com.ralvatro.duobao.popup;

/**
 * 购买数量确定监听器
 */
public interface OnBuyNumConfirmListener {
	/**
	 * 确认购买数量
     */
	void onNumberConfirmed(int number);

}
