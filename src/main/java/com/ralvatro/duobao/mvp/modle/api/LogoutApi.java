package com.ralvatro.duobao.mvp.modle.api;

/**
 * Logout takes only the user id.
 */
public interface LogoutApi {

	void logout(String userId);
}
