package com.ralvatro.duobao.mvp.modle.api;

/**
 * A recharge is created for a user with an amount and a pay channel.
 */
public interface RechargeApi {

	void createRecharge(String userId, String account, String payChannel);
}
