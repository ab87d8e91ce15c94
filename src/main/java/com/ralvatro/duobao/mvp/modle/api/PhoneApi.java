package com.ralvatro.duobao.mvp.modle.api;

/**
 * Binding takes the user, the token code, the SMS code and the new phone.
 */
public interface PhoneApi {

	void sendSmsCode(String phone, String type, String channelType);
	
	void bindPhone(String userId, String tokenCode, String code, String phone);
}
