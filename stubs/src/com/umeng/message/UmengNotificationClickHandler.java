/*
 * Stand-in for the Umeng push SDK's notification-click handler base (the app's
 * widget.PushMessageHandler extends it and registers it with PushAgent.b(...)). No push service
 * reports clicks here: a click reaches it only when someone hands the clicked message to
 * PushAgent.getNotificationClickHandler().handleMessage(context, message).
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

    /** Acts on a clicked message by its after_open: go_url, go_activity, go_custom, else go_app. */
    public void handleMessage(Context context, a_2 msg) {
        if ("go_url".equals(msg.after_open)) {
            openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    /** Starts the app's launcher activity. */
    public void launchApp(Context context, a_2 msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the message's url. */
    public void openUrl(Context context, a_2 msg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the activity the message names by class. */
    public void openActivity(Context context, a_2 msg) {
        Intent intent = new Intent();
        intent.setClassName(context, msg.activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A custom action (message field custom); nothing by default. */
    public void dealWithCustomAction(Context context, a_2 msg) {
    }
}
