package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.BalanceApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.view.impl.RefreshView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

/**
 * Pays with the account balance. On success it ends the view's refresh, whatever the URL of the
 * reply.
 */
public class AccountPresenter extends BasePresenter {

    private RefreshView view;
    private BalanceApi model;

    public AccountPresenter(Context context, RefreshView view) {
        super(context);
        this.view = view;
        this.model = new UserModel(this);
    }

    public void submit(String payId) {
        String memberId = UserInfoStore.getUserId();
        String tokenCode = UserInfoStore.getTokenCode();
        // A missing member id, token or pay id stops the call before any request is sent.
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(tokenCode) || TextUtils.isEmpty(payId)) {
            showToast(R.string.message_order_failed);
            return;
        }
        showLoading(R.string.message_loading);
        this.model.payByBalance(memberId, tokenCode, payId);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // Unlike the other presenters, this one does not switch on URL.
        if(TextUtils.equals(response.getStatus(), "000000")){
            view.hideRefresh();
        }

    }
}
