/*
 * A Runnable that, when run, starts the pull-to-refresh animation on BannerFragment's
 * refreshLayout.
 */
package com.ralvatro.duobao.fragment;

class BannerRefreshTask implements Runnable {
    final BannerFragment fragment;

    BannerRefreshTask(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.autoRefresh();
    }
}
