/*
 * Stand-in for the payment SDK calls. WeChat pay: no WeChat client is here, so instead of opening
 * WeChat it answers unpaid at once, posting what the WeChat pay entry activity would post: a pay
 * response (com.d.a.b.d.b, type 5, errCode -1 "error") on EventBus tag "event_wx_pay_result".
 * Bank pay: opens the bank-pay SDK's page (ShoubapayWebViewActivity, itself a stand-in that reports
 * "0", not paid) with the request, and its result goes to the given BankPayResult.
 */
package com.ralvatro.duobao.utils;

import android.app.Activity;
import android.content.Intent;

import com.ralvatro.duobao.mvp.modle.pay.AliPayRequest;
import com.ralvatro.duobao.mvp.modle.pay.PaymentRequest;
import com.yiruzhifu.shoubapay.ac.ShoubapayWebViewActivity;

import org.simple.eventbus.EventBus;

/**
 * 支付工具类
 */
public class PayUtils {

    /** WeChat SDK: response type of a pay request, and errCode of a failed one. */
    private static final int TYPE_PAY = 5;
    private static final int ERR_COMM = -1;

    public static void payWithWeChat(Activity activity, PaymentRequest request) {
        EventBus.getDefault().post(new com.d.a.b.d.b(TYPE_PAY, ERR_COMM, "微信支付不可用"), "event_wx_pay_result");
    }

    public static void payWithBank(Activity activity, AliPayRequest request,
                                   ShoubapayWebViewActivity.BankPayResult result) {
        ShoubapayWebViewActivity.setBankPayResult(result);
        Intent intent = new Intent(activity, ShoubapayWebViewActivity.class);
        intent.putExtra("merchantId", request.merchantId);
        intent.putExtra("userId", request.userId);
        intent.putExtra("orderNo", request.orderNo);
        intent.putExtra("subject", request.subject);
        intent.putExtra("body", request.body);
        intent.putExtra("notifyUrl", request.notifyUrl);
        intent.putExtra("clientIp", request.clientIp);
        intent.putExtra("signKey", request.signKey);
        activity.startActivity(intent);
    }
}
