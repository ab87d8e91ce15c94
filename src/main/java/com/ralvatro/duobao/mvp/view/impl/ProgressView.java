/*
 * Single callback that tells the view to show a loading state.
 */
package com.ralvatro.duobao.mvp.view.impl;

/**
 * <p>描述：发送请求时View页面加载的view<br>
 * 1，发送请求时View页面加载的view<br>
 */
public interface ProgressView {
    void showLoading();
}
