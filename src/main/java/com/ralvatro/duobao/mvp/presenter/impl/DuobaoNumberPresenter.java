/*
 * Loads a page of a period's duobao numbers and hands them to the view, with a flag telling
 * whether the request was silent. requestNumbers records the flag, shows a loading dialog only
 * when it is false, and asks the model for the page. onSuccess parses a successful reply into
 * DuobaoNumberResVO. Every reply on the number URL then calls view.showLoading, whatever its
 * status.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.DuobaoNumberApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.DuobaoNumberResVO;
import com.ralvatro.duobao.mvp.view.impl.DuobaoNumberView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class DuobaoNumberPresenter extends BasePresenter {
    private DuobaoNumberView view;
    private DuobaoNumberApi model;
    /**
     * Only the latest request's flag is kept, so a reply is paired with the most recent call's
     * value rather than with the call that caused it.
     */
    private boolean silent;

    public DuobaoNumberPresenter(Context context, DuobaoNumberView view) {
        super(context);
        this.view = view;
        model = new UserModel(this);
    }

    public void requestNumbers(String periodNo ,String page, String showSize, boolean silent) {
        this.silent = silent;
        if (!silent) {
            showLoading(R.string.message_loading);
        }
        model.loadDuobaoNumbers(UserInfoStore.getUserId(),periodNo, page, showSize);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/duobao/number":
            // A failed status skips the data but still reaches the showLoading call below.
            if (TextUtils.equals(response.getStatus(), "000000")) {
                DuobaoNumberResVO vo = JSON.parseObject(response.getResult().toString(),
                        DuobaoNumberResVO.class);
                view.showDuobaoNumbers(vo, silent);
            }
            view.showLoading();
            break;
        }

    }

    @Override
    public void onError(String url, VolleyError error) {
        super.onError(url, error);
        // Ends the list's refresh or load-more, as a reply does.
        view.showLoading();
    }
}
