/*
 * Launch screen. After a short pause SplashVersionRunnable compares the saved version code with the
 * installed one and tells SplashHandler where to go: the guide on a first run or a new version,
 * otherwise straight to MainActivity.
 */
package com.ralvatro.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Receives message 10 (main screen) or 11 (guide) from SplashVersionRunnable.
     */
    SplashHandler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        handler = new SplashHandler(this);
    }

    @Override
    protected void initData() {
        // The splash stays up for a second before the version check decides the next screen.
        handler.postDelayed(new SplashVersionRunnable(this), 1000);
    }

    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void startGuideActivity() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }
}
