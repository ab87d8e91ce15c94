/*
 * After every edit, sets LoginActivity's passwordFilled flag to whether
 * CommonUtils.isValidPassword accepts the text. updateLoginButton runs on each edit, valid or not,
 * so the button can also turn back off.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class LoginPasswordWatcher extends SimpleTextWatcher {

    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CommonUtils.isValidPassword(s.toString())) {
            activity.passwordFilled = true;
        } else {
            activity.passwordFilled = false;
        }
        activity.updateLoginButton();
    }
}
