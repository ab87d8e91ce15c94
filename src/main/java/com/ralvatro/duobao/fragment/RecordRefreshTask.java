/*
 * A Runnable that, when run, starts pull-to-refresh on the given RecordFragment's refreshLayout.
 */
package com.ralvatro.duobao.fragment;

class RecordRefreshTask implements Runnable {
    final RecordFragment fragment;

    RecordRefreshTask(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.autoRefresh();
    }
}
