package com.ralvatro.duobao.mvp.modle.api;

/**
 * Payment is identified by user, goods and order number together.
 */
public interface BalanceApi {

	void payByBalance(String userId, String goodsId, String orderNo);
}
