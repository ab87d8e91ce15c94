package com.ralvatro.duobao.mvp.view.impl;

/**
 * <p>描述：刷新隐藏View；无接口参数<br>
 * 1，刷新隐藏View；无接口参数<br>
 */
public interface RefreshView {
    /**
     * Called once the icon is updated.
     */
    void onIconUpdated();
}
