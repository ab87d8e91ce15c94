/*
 * A dialog callback for DuoBaoFragment that opens LuckyRecordActivity for any button, because the
 * which argument is never read.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;

import com.ralvatro.duobao.activity.mine.LuckyRecordActivity;
import com.ralvatro.duobao.interfaces.DialogCallback;

class LuckyRecordDialogListener implements DialogCallback {
    final DuoBaoFragment fragment;

    LuckyRecordDialogListener(DuoBaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialog(int which) {
        Intent intent = new Intent(this.fragment.getActivity(), LuckyRecordActivity.class);
        this.fragment.startActivity(intent);
    }
}
