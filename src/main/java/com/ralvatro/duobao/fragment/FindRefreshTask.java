/*
 * A Runnable that, when run, starts pull-to-refresh on the given FindFragment's refreshLayout.
 */
package com.ralvatro.duobao.fragment;

class FindRefreshTask implements Runnable {
    final FindFragment fragment;

    FindRefreshTask(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.autoRefresh();
    }
}
