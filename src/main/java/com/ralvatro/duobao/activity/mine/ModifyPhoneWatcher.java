/*
 * Drives two controls on the phone screen after each edit. The clear button is visible whenever
 * there is any text, and the send code button is enabled only while CommonUtils.isValidPhone
 * accepts the text. That result is also kept in the activity's sendCodeEnabled flag.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;
import android.view.View;

import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class ModifyPhoneWatcher extends SimpleTextWatcher {

    final ModifyPhoneActivity activity;

    ModifyPhoneWatcher(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
        if (CommonUtils.isValidPhone(s.toString())) {
            activity.sendCodeEnabled = true;
        } else {
            activity.sendCodeEnabled = false;
        }
        activity.sendCodeButton.setEnabled(activity.sendCodeEnabled);
    }
}
