package com.ralvatro.duobao.mvp.modle.api;

/**
 * Recharge status takes only the recharge order number.
 */
public interface RechargeStatusApi {

	void loadRechargeStatus(String rechargeOrderNo);
}
