/*
 * Handles the leave-payment dialog of PayActivity: when button 1 is chosen, the order is cancelled
 * through the presenter; other buttons do nothing.
 */
package com.ralvatro.duobao.activity.order;

import com.ralvatro.duobao.interfaces.DialogCallback;

class PayCancelDialogListener implements DialogCallback {
    final PayActivity payActivity;

    PayCancelDialogListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDialog(int which) {
        if (which == 1) {//确认
            payActivity.presenter.cancelOrder(payActivity.order.getOrderNo());
        }
    }
}
