/*
 * Shows the 分享失败 toast on the activity held by its ShareListener; ShareListener.onError runs it
 * through runOnUiThread.
 */
package com.ralvatro.duobao.share;

import android.widget.Toast;

/**
 * 失败回调
 */
class ShareFailTask implements Runnable {
    final ShareListener listener;

    ShareFailTask(ShareListener shareListener) {
        this.listener = shareListener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
