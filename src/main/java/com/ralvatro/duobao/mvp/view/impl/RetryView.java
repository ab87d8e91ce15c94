package com.ralvatro.duobao.mvp.view.impl;

/**
 * <p>描述：错误后重试的显示View；无接口参数<br>
 * 1，错误后重试的显示View；无接口参数<br>
 */
public interface RetryView {
    /**
     * Called once the nickname is saved.
     */
    void onNicknameSaved();
}
