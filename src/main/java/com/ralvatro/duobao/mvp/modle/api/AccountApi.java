package com.ralvatro.duobao.mvp.modle.api;

/**
 * Mixes account and goods calls; every argument is a string, including count and type.
 */
public interface AccountApi {

    void loadAccount(String userId);

    void createPayOrder(String userId, String count, String goodsId);

    void removeFromCart(String userId, String goodsId);

    void verifyAccount(String userId, String oldMobile, String smsCode);

    void changeAccount(String userId, String oldMobile, String newMobile, String idCard);

    void unfreezeAccount(String userId, String mobile);

    void updateCart(String type, String goodsId);
}
