/*
 * Drives the payment screen: paying by balance, cancelling the order, creating a Weixin pay order
 * and polling the pay record afterwards. Each action shows a non-cancelable loading dialog and
 * sends one request through OrderModel. The reply is handled in onSuccess by matching the request
 * URL. The context must be an Activity, because the record lookup ends by returning result code 37
 * and finishing it.
 */
package com.ralvatro.duobao.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.page.OrderPayApi;
import com.ralvatro.duobao.mvp.modle.impl.OrderModel;
import com.ralvatro.duobao.mvp.modle.vo.BalancePayCreateResVO;
import com.ralvatro.duobao.mvp.view.BalancePayView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class BalancePayPresenter extends BasePresenter {

    BalancePayView view;
    OrderPayApi model;
    /**
     * Saved by startWeixinPay and handed back to the view when the pay-order reply arrives. A
     * second call before that reply overwrites it.
     */
    private int payType;

    public BalancePayPresenter(Context context, BalancePayView view) {
        super(context);
        this.view = view;
        this.model = new OrderModel(this);
    }


    public void payByBalance(String orderNo, int payAmount) {
        showLoading("正在使用余额支付,请稍后...", false);
        model.payByBalance(UserInfoStore.getUserId(), orderNo, payAmount);
    }

    public void cancelOrder(String orderNo) {
        showLoading("正在取消订单,请稍后...", false);
        model.cancelOrder(orderNo);
    }

    public void startWeixinPay(int payType, String orderNo) {
        this.payType = payType;
        showLoading("正在启动支付，请稍后...", false);
        model.createWeixinPayOrder(orderNo);
    }

    public void queryPayResult(String orderNo) {
        showLoading("正在加载支付结果，请稍后...", false);
        // Waits 3000 ms before asking for the pay record, and the loading dialog stays up through
        // the delay. new Handler() binds to the calling thread's Looper, so the caller must be on
        // a thread that has one.
        new Handler().postDelayed(new DelayedQueryTask(this, orderNo), 3000);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The record lookup skips the base handling because it dismisses loading itself and shows
        // its own messages. Every other reply first gets the base dismissal and status toasts.
        if (!TextUtils.equals(response.getUrl(), "http://api.shop.example/pay/recordDetail"))
            super.onSuccess(response);
        switch (response.getUrl()) {
            case "http://api.shop.example/pay/balancePay":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    BalancePayCreateResVO res = JSON.parseObject(response.getResult().toString(), BalancePayCreateResVO.class);
                    view.showPayResult(response.getMessage(), res);
                }
                break;
            case "http://api.shop.example/order/cancel":
                showToast(response.getMessage());
                view.dismissPayDialog();
                break;
            case "http://api.shop.example/pay/weixinPayOrder":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    // An empty string reaches the view when the result lacks weiXinPayOrderNo.
                    view.startPay(payType, response.getResult().optString("weiXinPayOrderNo", ""));
                }
                break;
            case "http://api.shop.example/pay/recordDetail":
                dismissLoading();
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    BalancePayCreateResVO res = JSON.parseObject(response.getResult().toString(), BalancePayCreateResVO.class);
                    // Only payStatus 0 opens the confirmation, and any other status just shows a
                    // toast. In both cases the activity returns code 37 with its own intent and
                    // closes.
                    if (res.getPayStatus() == 0) {
                        view.showPayConfirm(response.getMessage(), res);
                    } else {
                        showToast("网络状态不佳，稍后查看夺宝记录...");
                    }
                    ((Activity) context).setResult(37, ((Activity) context).getIntent());
                    ((Activity) context).finish();
                } else {//网络状态不佳，稍后查看夺宝记录
                    showToast("网络状态不佳，稍后查看夺宝记录...");
                    ((Activity) context).setResult(37, ((Activity) context).getIntent());
                    ((Activity) context).finish();
                }
                break;
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        // A failed record lookup ends the screen the same way as a non-success status, with code
        // 37. Other URLs fall back to the base dismissal and the generic toast.
        if (TextUtils.equals(url, "http://api.shop.example/pay/recordDetail")) {
            showToast("网络状态不佳，稍后查看夺宝记录...");
            ((Activity) context).setResult(37, ((Activity) context).getIntent());
            ((Activity) context).finish();
        } else {
            super.onError(url, error);
        }
    }
}
