/*
 * Opens the recharge status screen once the bank payment page reports a result. A result of
 * exactly "1" sends the pending order number with paymsg 0; any other string sends an empty order
 * number with paymsg -1.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;

import com.yiruzhifu.shoubapay.ac.ShoubapayWebViewActivity;

class RechargeBankPayCallback implements ShoubapayWebViewActivity.BankPayResult {

    final RechargeActivity activity;

    RechargeBankPayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        activity.rechargePresenter.dismissLoading();
        Intent intent = new Intent(activity, RechargeStatusActivity.class);
        if (s.equals("1")) {
            intent.putExtra("extra_data", activity.pendingOrderNo);
            intent.putExtra("extra_paymsg", 0);
        } else {
            intent.putExtra("extra_data", "");
            intent.putExtra("extra_paymsg", -1);
        }
        activity.startActivity(intent);
    }
}
