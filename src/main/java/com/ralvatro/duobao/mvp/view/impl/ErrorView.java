package com.ralvatro.duobao.mvp.view.impl;

/**
 * <p>描述：错误信息的显示与隐藏View<br>
 * 1，错误信息的显示与隐藏View<br>
 */
public interface ErrorView {
    /**
     * onSmsCodeSent gets the phone once a code is sent; onPhoneBound follows the bind.
     */
    void onSmsCodeSent(String phone);

    void onPhoneBound();
}
