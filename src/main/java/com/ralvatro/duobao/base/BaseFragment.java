/*
 * Base fragment that acts once its host activity exists. It caches the activity as a Context,
 * calls initView and then initData, and sizes and colours an optional statusbar_view. onResume and
 * onPause pass the subclass's class name to com.umeng.a.b. showToast uses the cached activity, so
 * it works only after onActivityCreated.
 */
package com.ralvatro.duobao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.ScreenUtils;

/**
 * 普通界面基类
 */
public abstract class BaseFragment extends Fragment {
    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initView();
        initData();
        setStatusBar(true, R.color.white_EBEBEB);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b.b(this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.b.a(this.getClass().getName());
    }

    public void setStatusBar(boolean initviewpadding, @ColorRes int resid) {
        // Before onCreateView has produced a view there is nothing to size, and a layout without
        // statusbar_view is skipped as well.
        if (getView() == null)
            return;
        View view = getView().findViewById(R.id.statusbar_view);
        if (null == view)//内容页面没有设置状态view
            return;
        if (initviewpadding) {
            // The view spans the width and takes the status bar height; its parent is assumed
            // to be a LinearLayout.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getActivity())));
            view.setBackgroundColor(getResources().getColor(resid));

        } else
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    }

    protected void showToast(final String msg) {
        CommonUtils.showToast(activity, msg);
    }

    /**
     * Null until onActivityCreated assigns it.
     */
    public Context activity;
}
