package com.ralvatro.duobao.mvp.modle.api;

/**
 * Coupons are loaded for a single user id.
 */
public interface CouponApi {

	void loadCoupon(String userId);
}
