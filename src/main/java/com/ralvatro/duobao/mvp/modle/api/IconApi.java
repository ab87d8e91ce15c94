package com.ralvatro.duobao.mvp.modle.api;

/**
 * The icon is changed for a user together with the user's token code.
 */
public interface IconApi {

	void updateIcon(String userId, String tokenCode, String icon);
}
