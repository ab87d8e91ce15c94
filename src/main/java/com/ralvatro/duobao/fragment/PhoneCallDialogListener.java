/*
 * Callback for MineFragment's call-confirm dialog. On the confirm button it stores an ACTION_CALL
 * intent for the service number in the fragment's shared intent field and starts it. Any other
 * button does nothing.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.net.Uri;

import com.ralvatro.duobao.interfaces.DialogCallback;

class PhoneCallDialogListener implements DialogCallback {
    final MineFragment fragment;

    PhoneCallDialogListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialog(int which) {
        // which == 1 is the confirm (call) button of MineFragment's dialog.
        if(which == 1) {
            // Android's ACTION_CALL dials without going through the dialer and requires the
            // CALL_PHONE permission.
            this.fragment.intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
            this.fragment.startActivity(this.fragment.intent);
        }

    }
}
