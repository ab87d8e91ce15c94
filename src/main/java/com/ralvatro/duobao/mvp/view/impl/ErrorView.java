package com.ralvatro.duobao.mvp.view.impl;

/**
 * <p>描述：错误信息的显示与隐藏View<br>
 * 1，错误信息的显示与隐藏View<br>
 */
public interface ErrorView {
    /**
     * Shows the error and hideError clears it.
     */
    void showError(String error);

    void hideError();
}
