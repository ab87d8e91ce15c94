/*
 * Enables the set password screen's submit button only while CommonUtils.isValidPassword accepts
 * the current text. The check repeats after every edit, so the button always follows the latest
 * input.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class RegisterPasswordWatcher extends SimpleTextWatcher {

    final RegisterSetPasswordActivity activity;

    RegisterPasswordWatcher(RegisterSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CommonUtils.isValidPassword(s.toString())) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
