package com.ralvatro.duobao.mvp.modle.api;

/**
 * Delivery detail is loaded for a single order number.
 */
public interface DeliveryDetailApi {

	void loadDeliveryDetail(String orderNo);
}
