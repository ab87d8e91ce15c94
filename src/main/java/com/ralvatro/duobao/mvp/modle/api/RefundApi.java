package com.ralvatro.duobao.mvp.modle.api;

public interface RefundApi {

	/**
	 * The remark comes before the order number, unlike the other order calls.
	 */
	void applyRefund(String remark, String orderNo);
}
