/*
 * A Runnable that, when run, makes the lucky record screen's refresh layout start a refresh
 * automatically.
 */
package com.ralvatro.duobao.activity.mine;

class LuckyRecordRefreshTask implements Runnable {

    final LuckyRecordActivity activity;

    LuckyRecordRefreshTask(LuckyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
