/*
 * Routes splash-screen messages to navigation on the splash activity: what 10 opens the main
 * screen, 11 opens the guide, and other codes are ignored.
 */
package com.ralvatro.duobao.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {

    private WeakReference<SplashActivity> activityRef;

    public SplashHandler(SplashActivity activity) {
      this.activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // The activity is held weakly, so messages arriving after it is collected do nothing.
      SplashActivity activity = activityRef.get();
      if (activity != null) {
        switch (msg.what) {
          case 10:
            activity.startMainActivity();
            break;
          case 11:
            activity.startGuideActivity();
            break;
          default:
            break;
        }
      }
    }
  }
