package com.ralvatro.duobao.mvp.modle.api;

public interface MemberHomeApi {

	/**
	 * The user id comes before the token code.
	 */
	void loadMemberHome(String userId, String tokenCode);
}
