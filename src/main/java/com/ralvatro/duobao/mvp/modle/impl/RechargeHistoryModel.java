/*
 * Requests one user's recharge history through the inherited requester, tagging the call with the
 * presenter's tag and passing that presenter to receive the response.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.api.RechargeHistoryApi;

import java.util.HashMap;

public class RechargeHistoryModel extends PresenterHolder implements RechargeHistoryApi {
    public RechargeHistoryModel(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void loadRechargeHistory(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        // userId is put into the map without a null or empty check.
        params.put("userId", userId);
        requester.sendRequest(presenter.getTag(),"http://api.shop.example/pay/rechargeHistory", params, presenter);
    }
}
