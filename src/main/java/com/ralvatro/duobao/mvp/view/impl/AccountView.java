package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.LoginVo;

/**
 * <p>描述：是否有登录请求返回值回调<br>
 * 1，是否有登录请求返回值回调<br>
 */
public interface AccountView {
    /**
     * Receives the account on success. onSmsCodeSent gets the phone once a code is sent.
     */
    void showAccount(LoginVo account);

    void onSmsCodeSent(String phone);
}
