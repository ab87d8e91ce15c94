/*
 * A Runnable that ShareOrderListActivity posts from onCreate to start its pull-to-refresh about
 * 100 ms later.
 */
package com.ralvatro.duobao.activity.duobao;

class ShareOrderAutoRefresher implements Runnable {
  final ShareOrderListActivity activity;

  ShareOrderAutoRefresher(ShareOrderListActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.refreshLayout.autoRefresh();
  }
}
