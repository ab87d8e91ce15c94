package com.ralvatro.duobao.mvp.modle.api;

public interface TradeApi {

	/**
	 * pageSize and showSize are two separate strings, passed in that order.
	 */
	void queryTrade(String userId, String pageSize, String showSize, String type);
}
