/*
 * Keeps the activity given at construction and finishes it on every broadcast it receives, without
 * reading the intent's action or extras.
 */
package com.ralvatro.duobao.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its activity when the exit broadcast ("com.ralvatro.dudu.exit") arrives.
 */
class ExitReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    ExitReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
