package com.ralvatro.duobao.mvp.modle.api;

/**
 * Takes the status, page and showSize strings after the user id.
 */
public interface BonusListApi {

	void loadBonusList(String userId, String status, String page, String showSize);
}
