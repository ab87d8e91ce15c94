/*
 * Test screen for the bank pay SDK; BankPayResultListener uses it as the Context for its toast.
 */
package com.ralvatro.duobao.activity;

import com.ralvatro.duobao.base.BaseActivity;

public class TestShouBaActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
