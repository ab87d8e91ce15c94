package com.ralvatro.duobao.mvp.modle.api;

/**
 * Recharge history takes only the user id.
 */
public interface RechargeHistoryApi {

	void loadRechargeHistory(String userId);
}
