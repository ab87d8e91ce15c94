/*
 * Shows the 取消分享 toast on the activity held by its ShareListener; ShareListener.onCancel runs it
 * through runOnUiThread.
 */
package com.ralvatro.duobao.share;

import android.widget.Toast;

/**
 * 取消回调
 */
class ShareCancelTask implements Runnable {
    final ShareListener listener;

    ShareCancelTask(ShareListener shareListener) {
        this.listener = shareListener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "取消分享", Toast.LENGTH_SHORT).show();
    }
}
