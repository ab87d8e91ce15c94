/*
 * Shows the root view when the fragment's menu becomes visible and sets it to GONE otherwise;
 * calls made before the view exists only update the menu flag.
 */
package com.ralvatro.duobao.base;

import android.view.View;

/**
 * 根据菜单可见性显示或隐藏界面
 */
public abstract class MenuVisibilityFragment extends BaseFragment {
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
