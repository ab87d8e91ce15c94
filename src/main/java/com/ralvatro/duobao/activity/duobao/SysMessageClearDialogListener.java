/*
 * Receives the result of SysMessageActivity's clear-all confirmation dialog and, only for type 1,
 * asks the presenter to clear every message of the logged-in user.
 */
package com.ralvatro.duobao.activity.duobao;

import com.ralvatro.duobao.interfaces.DialogCallback;
import com.ralvatro.duobao.store.UserInfoStore;

class SysMessageClearDialogListener implements DialogCallback {
    final SysMessageActivity activity;

    SysMessageClearDialogListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialog(int type) {
        if (1 == type) {
            activity.presenter.clearMessages(UserInfoStore.getUserId());
        }
    }
}
