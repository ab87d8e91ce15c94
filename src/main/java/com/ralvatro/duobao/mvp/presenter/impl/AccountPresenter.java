package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.IconApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.view.impl.RefreshView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

/**
 * Changes the member's icon. On success it tells the view so, whatever the URL of the
 * reply.
 */
public class AccountPresenter extends BasePresenter {

    private RefreshView view;
    private IconApi model;

    public AccountPresenter(Context context, RefreshView view) {
        super(context);
        this.view = view;
        this.model = new UserModel(this);
    }

    public void submit(String icon) {
        String memberId = UserInfoStore.getUserId();
        String tokenCode = UserInfoStore.getTokenCode();
        // A missing member id, token or icon stops the call before any request is sent.
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(tokenCode) || TextUtils.isEmpty(icon)) {
            showToast(R.string.message_order_failed);
            return;
        }
        showLoading(R.string.message_loading);
        this.model.updateIcon(memberId, tokenCode, icon);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // Unlike the other presenters, this one does not switch on URL.
        if(TextUtils.equals(response.getStatus(), "000000")){
            view.onIconUpdated();
        }

    }
}
