/*
 * Platform share callback that turns each outcome into a toast task run through the activity's
 * runOnUiThread. This way the toast is shown on the UI thread whichever thread the callback
 * arrives on. The three task classes read the activity field.
 */
package com.ralvatro.duobao.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareListener implements PlatformActionListener {

    final Activity activity;

    ShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        activity.runOnUiThread(new ShareSuccessTask(this));
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        activity.runOnUiThread(new ShareFailTask(this));
    }

    @Override
    public void onCancel(Platform plat, int action) {
        activity.runOnUiThread(new ShareCancelTask(this));
    }
}
