/*
 * Compares the installed version code with the one saved earlier and posts a message to the splash
 * handler choosing the guide or the main screen.
 */
package com.ralvatro.duobao.activity;

import com.ralvatro.duobao.utils.VersionInfo;
import com.ralvatro.duobao.utils.VersionPrefs;
import com.ralvatro.duobao.utils.VersionUtils;

class SplashVersionRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashVersionRunnable(SplashActivity splashActivity) {
      this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
      VersionInfo versionInfo = VersionUtils.getVersionInfo(splashActivity);
      int versionCode = versionInfo.getVersionCode();
      String versionName = versionInfo.getVersionName();
      int savedVersionCode = VersionPrefs.getSavedVersionCode(splashActivity);

      // 检查版本信息,是否第一次启动,是否更新启动

      if (savedVersionCode != versionCode) {
        // 更新版本信息
        VersionPrefs.saveVersion(splashActivity, versionCode,versionName);

        // 进入引导页
        splashActivity.handler.sendEmptyMessage(11);
      } else {
        // 进入主页
        splashActivity.handler.sendEmptyMessage(10);
      }
    }
  }
