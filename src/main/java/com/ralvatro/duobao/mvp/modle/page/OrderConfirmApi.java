package com.ralvatro.duobao.mvp.modle.page;

/**
 * payAmount, packetsAmount and packetsId are ints here, while userId is a string.
 */
public interface OrderConfirmApi {

	void createOrder(Object goodsOrderList, String userId, int payAmount, int packetsAmount, int packetsId);

	void loadUsableBonuses(String consumeAmount, String userId);
}
