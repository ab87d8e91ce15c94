/*
 * After each edit, sets ModifyPasswordActivity's phoneFilled flag from
 * CommonUtils.isValidPhone applied to the field's text. It then asks the activity to update the
 * submit state, so a change in either direction is reflected.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class ModifyPasswordPhoneWatcher extends SimpleTextWatcher {

    final ModifyPasswordActivity activity;

    ModifyPasswordPhoneWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CommonUtils.isValidPhone(s.toString())) {
            activity.phoneFilled = true;
        } else {
            activity.phoneFilled = false;
        }
        activity.updateSubmitState();
    }
}
