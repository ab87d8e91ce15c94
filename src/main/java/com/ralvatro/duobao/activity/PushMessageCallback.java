package com.ralvatro.duobao.activity;

class PushMessageCallback implements com.umeng.message.a_2 {
    final MainActivity mainActivity;

    PushMessageCallback(MainActivity activity) {
      mainActivity = activity;
    }

    @Override
    public void a(final String deviceToken) {
      mainActivity.handler.post(new DeviceIdLogRunnable(PushMessageCallback.this));
    }

  }
