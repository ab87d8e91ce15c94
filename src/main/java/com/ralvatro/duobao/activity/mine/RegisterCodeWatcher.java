/*
 * Enables the code screen's next button only while the entered code is exactly 4 characters long;
 * null, shorter or longer text disables it again.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class RegisterCodeWatcher extends SimpleTextWatcher {

    final RegisterCodeActivity activity;

    RegisterCodeWatcher(RegisterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.toString().length() == 4) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }
}
