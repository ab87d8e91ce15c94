package com.ralvatro.duobao.mvp.modle.api;

public interface DuobaoHistoryApi {

	/**
	 * type, page and showSize are separate strings, passed in that order.
	 */
	void loadDuobaoHistory(String userId, String type, String page, String showSize);
}
