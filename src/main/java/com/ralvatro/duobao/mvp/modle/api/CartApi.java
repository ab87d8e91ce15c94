package com.ralvatro.duobao.mvp.modle.api;

/**
 * Adding and removing take userId, while updating takes a type instead.
 */
public interface CartApi {

	void addToCart(String userId, String goodsId);

	void updateCart(String type, String goodsId);
	
	void removeFromCart(String userId, String goodsId);
}
