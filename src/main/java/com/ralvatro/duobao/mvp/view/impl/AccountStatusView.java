package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.LoginVo;

/**
 * <p>描述：获取用户账号状态的回调<br>
 * 1，获取用户账号状态的回调<br>
 */
public interface AccountStatusView {
    /**
     * Failures go to showStatusError instead.
     */
    void showAccountStatus(LoginVo account);

    void showStatusError(String error);
}
