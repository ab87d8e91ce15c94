package com.ralvatro.duobao.mvp.modle.api;

/**
 * Delivery is queried by user, order and courier code strings.
 */
public interface DeliveryApi {

	void queryDelivery(String userId, String orderNo, String courierCode);
}
