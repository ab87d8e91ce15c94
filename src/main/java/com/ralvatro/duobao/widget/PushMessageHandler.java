package com.ralvatro.duobao.widget;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * Handles a tap on a push notification (registered by MyApp): the push SDK's own handling by
 * the message's after_open (open its url, its activity, or the app).
 */
public class PushMessageHandler extends UmengNotificationClickHandler {
}
