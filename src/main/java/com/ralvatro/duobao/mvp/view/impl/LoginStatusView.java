/*
 * Callbacks for a LoginVo status update and for a logout event.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.LoginVo;

/**
 * <p>描述：登录状态改变的回调<br>
 * 1，登录状态改变的回调<br>
 */
public interface LoginStatusView {
    void showLoginStatus(LoginVo status);

    void onLogout();
}
