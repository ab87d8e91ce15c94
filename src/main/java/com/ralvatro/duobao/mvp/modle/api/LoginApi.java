package com.ralvatro.duobao.mvp.modle.api;

/**
 * Login takes only a mobile number string.
 */
public interface LoginApi {

	void login(String mobile);
}
