/*
 * Logs a value read from the main activity's push agent, then starts a background thread that runs
 * UserAliasRunnable with this runnable as its parent.
 */
package com.ralvatro.duobao.activity;

import com.ralvatro.duobao.utils.LogUtil;

class DeviceIdLogRunnable implements Runnable {
    final PushRegisterCallback listener;

    DeviceIdLogRunnable(PushRegisterCallback listener) {
      this.listener = listener;
    }

    @Override
    public void run() {
      LogUtil.d("ididid", "111" + listener.mainActivity.pushAgent.o());

      // 尝试关联用户
      new Thread(new UserAliasRunnable(DeviceIdLogRunnable.this)).start();
    }
  }
