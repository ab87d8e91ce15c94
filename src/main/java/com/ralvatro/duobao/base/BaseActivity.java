/*
 * Base class for screens. onCreate makes the status bar translucent, registers a local-broadcast
 * ExitReceiver for "com.ralvatro.dudu.exit", calls PushAgent and colours the status bar. onResume
 * and onPause report to com.umeng.a.b, and onDestroy unregisters the receiver. setContentView(int)
 * runs initView, then re-applies the status bar, then initData, so views exist before data loads.
 * Colouring goes through setStatusBarColor, which uses the platform call on API 21 and up and the
 * ScreenUtils tint helper on 19 and 20.
 */
package com.ralvatro.duobao.base;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.umeng.message.PushAgent;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.ScreenUtils;

/**
 * 活动基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ExitReceiver exitReceiver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Created here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the activity.
        exitReceiver = new ExitReceiver(BaseActivity.this);
        PushAgent.a(this).g();
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("com.ralvatro.dudu.exit"));
        // Must be assigned before setStatusBar, because setStatusBarColor uses it on API 19 and
        // 20.
        statusBarHelper = new ScreenUtils(this);
        // At this point there is normally no layout yet, so only the window colour changes.
        // setContentView repeats the call once statusbar_view exists.
        setStatusBar(true, R.color.white_EBEBEB);
    }

    private ScreenUtils statusBarHelper;

    /**
     * Adding the flag again is harmless; callers get the window with the translucent status bar
     * set.
     */
    @TargetApi(19)
    protected Window obtainTransparentWindow() {
        Window window = getWindow();
        // Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return window;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.b.b(this);
    }

    /**
     * 设置浸染色
     */
    protected void setStatusBarColor(int color) {

        // color is a resolved ARGB int, not a resource id. Below API 19 neither branch runs, so
        // nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= 21) {//  >= 21,使用官方透明栏通知
            Window window = obtainTransparentWindow();
            window.setStatusBarColor(color);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) { // >= 19,使用沉浸式通知兼容达到透明
            // Null only if setContentView runs before super.onCreate; in that case the tint is
            // skipped.
            if (statusBarHelper != null) {
                statusBarHelper.setStatusBarTintEnabled(true);
                statusBarHelper.setStatusBarTintColor(color);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.b.a(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // initView runs before setStatusBar and initData, so subclasses can rely on their views
        // being bound when initData runs.
        initView();
        setStatusBar(true, R.color.white_EBEBEB);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Empty default; subclasses override it to react to the click.
     */
    public void onRigClick(View view) {
    }

    public void onBack(View view) {
        finish();
    }

    public void showToast2(String msg) {
        CommonUtils.showToast(this, msg);
    }

    /**
     * 设置状态栏颜色
     *
     * @param initviewpadding 标题栏是否充满屏幕
     */
    public void setStatusBar(boolean initviewpadding, @ColorRes int resid) {
        // true uses resid for the window and gives statusbar_view the status bar height. false
        // uses R.color.white and collapses the view to height 0. The view spans the width, and the
        // params assume a LinearLayout parent.
        if (initviewpadding) {
            setStatusBarColor(getResources().getColor(resid));
        } else {
            setStatusBarColor(getResources().getColor(R.color.white));
        }
        View view = findViewById(R.id.statusbar_view);
        if (view == null)
            return;
        if (initviewpadding) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
            view.setBackgroundColor(getResources().getColor(resid));
        } else
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    }
}
