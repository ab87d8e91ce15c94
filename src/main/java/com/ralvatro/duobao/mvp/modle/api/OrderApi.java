package com.ralvatro.duobao.mvp.modle.api;

/**
 * Both calls take the same userId, page and showSize strings.
 */
public interface OrderApi {

	void loadOrdersA(String userId, String page, String showSize); // 待发货

	void loadOrdersB(String userId, String page, String showSize); // 待处理
}
