/*
 * Callbacks to show a toast message string and to dismiss it.
 */
package com.ralvatro.duobao.mvp.view.impl;

/**
 * <p>描述：提示信息<br>
 * 1，提示信息<br>
 */
public interface ToastView {

    void showToast(String msg);

    void dismissToast();
}
