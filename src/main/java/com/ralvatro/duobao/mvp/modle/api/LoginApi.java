package com.ralvatro.duobao.mvp.modle.api;

/**
 * Password login takes the phone, while QQ and WeChat login take an openId instead.
 */
public interface LoginApi {

	void login(String phone, String passWord);

	void loginWithWechat(String openId, String accessToken);
	
	void loginWithQq(String openId, String accessToken);
}
