/*
 * Posted from NoShareOrderFragment.onStart. When run, it calls autoRefresh on that fragment's
 * refresh layout.
 */
package com.ralvatro.duobao.fragment.mine;

class NoShareOrderRefresher implements Runnable {

  final NoShareOrderFragment fragment;

  NoShareOrderRefresher(NoShareOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    this.fragment.refreshLayout.autoRefresh();
  }
}
