package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.LoginVo;

/**
 * <p>描述：获取用户账号状态的回调<br>
 * 1，获取用户账号状态的回调<br>
 */
public interface AccountStatusView {
    /**
     * onSmsCodeSent gets the phone once a code is sent.
     */
    void showAccountStatus(LoginVo account);

    void onSmsCodeSent(String phone);
}
