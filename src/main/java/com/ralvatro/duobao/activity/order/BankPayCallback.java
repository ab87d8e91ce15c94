/*
 * Handles the bank payment result for PayActivity: it closes the loading prompt, then on result
 * "1" asks the presenter to verify the payment by payToken, and otherwise shows a failure toast.
 */
package com.ralvatro.duobao.activity.order;

import android.text.TextUtils;

import com.yiruzhifu.shoubapay.ac.ShoubapayWebViewActivity;

class BankPayCallback implements ShoubapayWebViewActivity.BankPayResult {
    final PayActivity payActivity;

    BankPayCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onResult(String result) {
        payActivity.presenter.dismissLoading();
        if(TextUtils.equals(result,"1")){//支付成功
            payActivity.presenter.queryPayResult(payActivity.payToken);
        } else{
            payActivity.showToast2("支付失败");
        }
    }
}
