/*
 * Sets codeFilled only when the text is exactly 4 characters long; null, shorter or longer
 * text clears it, so "abc" and "abcde" both give false. The submit state is refreshed after every
 * edit.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class ModifyPasswordCodeWatcher extends SimpleTextWatcher {

    final ModifyPasswordActivity activity;

    ModifyPasswordCodeWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() == 4) {
            activity.codeFilled = true;
        } else {
            activity.codeFilled = false;
        }
        activity.updateSubmitState();
    }
}
