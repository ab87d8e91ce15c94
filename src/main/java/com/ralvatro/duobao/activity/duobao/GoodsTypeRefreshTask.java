/*
 * A Runnable that starts GoodsTypeActivity's pull-to-refresh from code, so the list loads as if
 * the user had pulled down.
 */
package com.ralvatro.duobao.activity.duobao;

class GoodsTypeRefreshTask implements Runnable {
  final GoodsTypeActivity activity;

  GoodsTypeRefreshTask(GoodsTypeActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.refreshLayout.autoRefresh();
  }
}
