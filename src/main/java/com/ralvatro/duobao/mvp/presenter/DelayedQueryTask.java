/*
 * Runnable posted by BalancePayPresenter.queryPayResult; once the delay has passed, it requests
 * the pay record for the stored order number.
 */
package com.ralvatro.duobao.mvp.presenter;

class DelayedQueryTask implements Runnable {
    final BalancePayPresenter presenter;
    final String query;

    DelayedQueryTask(BalancePayPresenter presenter, String query) {
        this.presenter = presenter;
        this.query = query;
    }

    @Override
    public void run() {
        presenter.model.loadPayRecord(query);
    }
}
