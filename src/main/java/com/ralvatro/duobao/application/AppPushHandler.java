/*
 * Push handler that MyApp.initPush registers. It keeps the creating MyApp in outerApp. Both
 * overrides pass their arguments straight to the superclass and return its result unchanged.
 */
package com.ralvatro.duobao.application;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.ad;

class AppPushHandler extends ad {
final  MyApp outerApp;
    AppPushHandler(MyApp myApp) {
        super();
        outerApp=myApp;
    }

    @Override
        public Notification k(Context context, com.umeng.message.a.a_2 msg) {
            return super.k(context,msg);
        }

    @Override
        public void a(Context context, com.umeng.message.a.a_2 uMessage) {
            super.a(context, uMessage);
      }
}
