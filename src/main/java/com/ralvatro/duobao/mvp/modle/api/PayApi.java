package com.ralvatro.duobao.mvp.modle.api;

/**
 * The coupon variant takes the same arguments plus a trailing couponId.
 */
public interface PayApi {

	void createPayOrder(String userId, String goodsId, String payAmt);
	
	void createPayOrderWithCoupon(String userId, String goodsId, String payAmt, String couponId);
}
