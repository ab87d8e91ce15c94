/*
 * Receives ShareSDK authorization callbacks and forwards each one to ShareAuthHelper's main-looper
 * handler as a Message, so the helper's callback and toasts run on the main thread. Only action 1
 * is forwarded; other actions are dropped. The what codes 3, 2 and 1 must match the cases in
 * ShareAuthHelper.handleMessage.
 */
package com.ralvatro.duobao.share;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 授权回调监听，把结果转发到主线程处理
 */
class AuthListener implements PlatformActionListener {
        final ShareAuthHelper helper;

    AuthListener(ShareAuthHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.e("onComplete", "aaaaa");
        if (action == 1) {
            Message msg = new Message();
            msg.what = 3;
            msg.arg2 = action;
            // handleMessage reads this array back by index as name, result map and platform, so
            // the order must not change.
            msg.obj = new Object[] {platform.getName(), res, platform};
            helper.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.e("onError", "aaaaa");
        if (action == 1) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg2 = action;
            // The Throwable travels to handleMessage case 2, which puts its message in the toast.
            msg.obj = t;
            helper.handler.sendMessage(msg);
            t.printStackTrace();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("onCancel", "aaaaa");
        if (action == 1) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg2 = action;
            msg.obj = platform;
            helper.handler.sendMessage(msg);
        }
    }
}
