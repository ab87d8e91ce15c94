/*
 * Closes PayActivity's loading prompt when the 10-second delay posted in startPay runs out.
 */
package com.ralvatro.duobao.activity.order;

class PayTimeoutTask implements Runnable {
    final PayActivity payActivity;

    PayTimeoutTask(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void run() {
        payActivity.presenter.dismissLoading();
    }
}
