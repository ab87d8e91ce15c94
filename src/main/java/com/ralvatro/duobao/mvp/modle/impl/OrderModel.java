package com.ralvatro.duobao.mvp.modle.impl;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.page.ListCallback;
import com.ralvatro.duobao.mvp.modle.page.PageApi;

import java.util.HashMap;

public class OrderModel extends PresenterHolder implements ListCallback, PageApi {
    public OrderModel(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void loadPageByKey(String consumeAmount, String userId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("consumeAmount", consumeAmount);
        requester.sendRequest(view.getTag(), "http://api.shop.example/bonus/canUseList", params, view);
    }

    @Override
    public void loadPageObject(Object goodsOrderList, String userId, int payAmount, int packetsAmount, int packetsId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("payAmount", payAmount);
        params.put("packetsAmount", packetsAmount);
        params.put("userId", userId);
        params.put("goodsOrderList", goodsOrderList);
        params.put("packetsId", packetsId);
        requester.sendRequest(view.getTag(), "http://api.shop.example/order/create", params, view);
    }

    @Override
    public void loadPageWithSize(String userId, String orderNo, int payAmount) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("payAmount", payAmount);
        params.put("orderNo", orderNo);
        params.put("userId", userId);
        requester.sendRequest(view.getTag(), "http://api.shop.example/pay/balancePay", params, view);
    }

    @Override
    public void loadPage(String orderId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        requester.sendRequest(view.getTag(), "http://api.shop.example/order/cancel", params, view);
    }

    @Override
    public void refreshPage(String businessNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("businessNo", businessNo);
        requester.sendRequest(view.getTag(), "http://api.shop.example/pay/weixinPayOrder", params, view);
    }

    @Override
    public void clearPage(String payOrderNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("payOrderNo", payOrderNo);
        requester.sendRequest(view.getTag(), "http://api.shop.example/pay/recordDetail", params, view);
    }
}
