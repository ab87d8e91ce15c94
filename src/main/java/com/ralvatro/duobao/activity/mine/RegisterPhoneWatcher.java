/*
 * Enables the register screen's next button only while CommonUtils.isValidPhone accepts the
 * field's text. The check runs on every edit, so deleting a digit can disable the button again.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class RegisterPhoneWatcher extends SimpleTextWatcher {

    final RegisterPhoneActivity activity;

    RegisterPhoneWatcher(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CommonUtils.isValidPhone(s.toString())) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }
}
