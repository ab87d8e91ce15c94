/*
 * After every edit, sets LoginActivity's phoneFilled flag to whether CommonUtils.isValidPhone
 * accepts the text. It then asks the activity to refresh its login button, even when the flag
 * turns false.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class LoginPhoneWatcher extends SimpleTextWatcher {

    final LoginActivity activity;

    LoginPhoneWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CommonUtils.isValidPhone(s.toString())) {
            activity.phoneFilled = true;
        } else {
            activity.phoneFilled = false;
        }
        activity.updateLoginButton();
    }
}
