package com.ralvatro.duobao.mvp.modle.page;

/**
 * Each call is keyed by an order number string; payByBalance adds the user id and the pay amount.
 */
public interface OrderPayApi {

	void cancelOrder(String orderId);

    void payByBalance(String userId, String orderNo, int payAmount);

	void createWeixinPayOrder(String businessNo);

	void loadPayRecord(String payOrderNo);
}
