/*
 * On a background thread, passes the stored user id with the tag "user" to the main activity's
 * push agent when an id exists; any exception is only printed.
 */
package com.ralvatro.duobao.activity;

import android.text.TextUtils;

import com.ralvatro.duobao.store.UserInfoStore;

class UserAliasRunnable implements Runnable {
      final DeviceIdLogRunnable parent;

      UserAliasRunnable(DeviceIdLogRunnable parent) {
        this.parent = parent;
      }

      @Override
      public void run() {
        try {
          if (!TextUtils.isEmpty(UserInfoStore.getUserId())) {
            parent.listener.mainActivity.pushAgent.a(UserInfoStore.getUserId(), "user");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
