package com.ralvatro.duobao.mvp.view.impl;

/**
 *<p>描述：处理登录后失败回调<br>
 * 1，处理登录后失败回调<br>
 */
public interface LoginFailView extends LoginView {
    /**
     * Adds the sent-code path to the LoginView result callback.
     */
    void onSmsCodeSent(String phone);
}
