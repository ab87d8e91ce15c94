/*
 * Shows the 分享成功 toast on the activity held by its ShareListener; ShareListener.onComplete runs it
 * through runOnUiThread.
 */
package com.ralvatro.duobao.share;

import android.widget.Toast;

/**
 * 成功回调
 */
class ShareSuccessTask implements Runnable {
    final ShareListener listener;

    ShareSuccessTask(ShareListener shareListener) {
        this.listener = shareListener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
