/*
 * Gives access to a view's RelativeLayout container and to its content View.
 */
package com.ralvatro.duobao.mvp.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * <p>描述：各View视图上容器的初始标识<br>
 * 1，各View视图上容器的初始标识<br>
 */
public interface ViewHost {
    RelativeLayout getContainer();

    View getContentView();
}
