/*
 * Sends the order-confirmation and payment requests: usable bonuses for an amount, order creation,
 * balance payment, cancellation, creating a pay order for a business number, and looking up a
 * payment record. It implements OrderConfirmApi and OrderPayApi. Every method builds a new map and
 * posts it through the inherited requester with the presenter's tag.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.page.OrderConfirmApi;
import com.ralvatro.duobao.mvp.modle.page.OrderPayApi;

import java.util.HashMap;

public class OrderModel extends PresenterHolder implements OrderConfirmApi, OrderPayApi {
    public OrderModel(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void loadUsableBonuses(String consumeAmount, String userId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // consumeAmount stays a string here, although createOrder and payByBalance send their
        // amounts as ints.
        params.put("consumeAmount", consumeAmount);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/bonus/canUseList", params, presenter);
    }

    @Override
    public void createOrder(Object goodsOrderList, String userId, int payAmount, int packetsAmount, int packetsId) {
        final HashMap<String, Object> params = new HashMap<>();
        // payAmount, packetsAmount and packetsId are ints boxed to Integer in the map, while
        // userId stays a string.
        params.put("payAmount", payAmount);
        params.put("packetsAmount", packetsAmount);
        params.put("userId", userId);
        // goodsOrderList is put into the map as the caller's object, unchanged; turning it into
        // request data is left to the requester.
        params.put("goodsOrderList", goodsOrderList);
        params.put("packetsId", packetsId);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/order/create", params, presenter);
    }

    @Override
    public void payByBalance(String userId, String orderNo, int payAmount) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("payAmount", payAmount);
        params.put("orderNo", orderNo);
        params.put("userId", userId);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/pay/balancePay", params, presenter);
    }

    @Override
    public void cancelOrder(String orderId) {
        final HashMap<String, Object> params = new HashMap<>();
        // Cancelling is keyed by orderId, while the payment calls below use orderNo, businessNo or
        // payOrderNo.
        params.put("orderId", orderId);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/order/cancel", params, presenter);
    }

    @Override
    public void createWeixinPayOrder(String businessNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("businessNo", businessNo);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/pay/weixinPayOrder", params, presenter);
    }

    @Override
    public void loadPayRecord(String payOrderNo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("payOrderNo", payOrderNo);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/pay/recordDetail", params, presenter);
    }
}
