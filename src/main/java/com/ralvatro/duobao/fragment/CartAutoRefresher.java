/*
 * A Runnable that, when run, starts pull-to-refresh on the given CartFragment's refreshLayout.
 */
package com.ralvatro.duobao.fragment;

class CartAutoRefresher implements Runnable {
    final CartFragment cartFragment;

    CartAutoRefresher(CartFragment fragment) {
        this.cartFragment = fragment;
    }

    @Override
    public void run() {
        this.cartFragment.refreshLayout.autoRefresh();
    }
}
