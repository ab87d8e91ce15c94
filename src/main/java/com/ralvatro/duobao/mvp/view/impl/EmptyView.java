/*
 * Single callback telling the view to show its empty state.
 */
package com.ralvatro.duobao.mvp.view.impl;

/**
 * <p>描述：显示空页面<br>
 * 1，显示空页面<br>
 */
public interface EmptyView  {
    void showEmpty();
}
