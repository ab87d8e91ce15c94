/*
 * Stand-in for the Umeng push SDK's message handler base (obfuscated as com.umeng.message.ad).
 * The app's AppPushHandler extends it and registers it with PushAgent.a(ad). Nothing arrives from
 * a push service here: a message reaches it only when someone hands one to
 * PushAgent.getMessageHandler().a(context, message).
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.a.a_2;

public class ad {
    private static final String CHANNEL_ID = "push";
    private static int notificationId;

    /** Builds the notification shown for a message: its ticker, title and text. */
    public Notification k(Context context, a_2 msg) {
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setTicker(msg.ticker)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true)
                .build();
    }

    /** Handles one message: a "notification" message is shown with the notification from k. */
    public void a(Context context, a_2 msg) {
        if (!"notification".equals(msg.display_type)) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(++notificationId, k(context, msg));
    }
}
