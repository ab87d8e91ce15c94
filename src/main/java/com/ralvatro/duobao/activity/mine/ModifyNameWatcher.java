/*
 * Shows the name screen's clear button while the field has any text, and hides it with GONE, so it
 * takes no layout space, once the field is empty.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;
import android.view.View;

import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class ModifyNameWatcher extends SimpleTextWatcher {

    final ModifyNameActivity activity;

    ModifyNameWatcher(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
