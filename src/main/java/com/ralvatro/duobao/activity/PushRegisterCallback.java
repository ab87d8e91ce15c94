/*
 * Whenever a is called, posts a DeviceIdLogRunnable built on this callback to the main activity's
 * handler; the string argument goes unused.
 */
package com.ralvatro.duobao.activity;

class PushRegisterCallback implements com.umeng.message.a_2 {
    final MainActivity mainActivity;

    PushRegisterCallback(MainActivity activity) {
      mainActivity = activity;
    }

    @Override
    public void a(final String deviceToken) {
      mainActivity.handler.post(new DeviceIdLogRunnable(PushRegisterCallback.this));
    }

  }
