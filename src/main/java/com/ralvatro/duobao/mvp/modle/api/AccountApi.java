package com.ralvatro.duobao.mvp.modle.api;

/**
 * Register, login and password calls; every argument is a string, including type and device.
 */
public interface AccountApi {

    void checkRegistered(String phone);

    void sendSmsCode(String phone, String type, String channelType);

    void loginWithQq(String openId, String accessToken);

    void registerSecondStep(String phone, String verificationCode, String device);

    void registerThirdStep(String userId, String phone, String tokenCode, String passWord);

    void resetPassword(String phone, String verificationCode);

    void loginWithWechat(String openId, String accessToken);
}
