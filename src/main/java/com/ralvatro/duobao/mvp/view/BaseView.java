/*
 * Base callback interface: showDialog takes a cancelable flag, a message and a title.
 */
package com.ralvatro.duobao.mvp.view;

/**
 * <p>描述：各View视图的基类，实际显示处理后的对Dialog提示框显示的回调接口封装<br>
 * 1，各View视图的基类，实际显示处理后的对Dialog提示框显示的回调接口封装<br>
 */
public interface BaseView {
    void showDialog(boolean cancelable, String message, String title);
}
