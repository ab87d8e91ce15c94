/*
 * Fetches the member's home data, stores it as the login info and shows it. loadHome reads the
 * stored member id and token, shows a loading dialog only when interactive is true, and asks the
 * model. On status "000000" onSuccess saves and shows the parsed LoginVo. Every reply on the home
 * URL, and every error, then ends with view.onLogout.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.MemberHomeApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.view.impl.LoginStatusView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class HomePresenter extends BasePresenter {
    private LoginStatusView view;
    private MemberHomeApi model;

    public HomePresenter(Context context, LoginStatusView view) {
        super(context);
        this.view = view;
        this.model = new UserModel(this);
    }

    public void loadHome(boolean interactive) {
        String memberId = UserInfoStore.getUserId();
        String tokenCode = UserInfoStore.getTokenCode();
        if (interactive) {
            showLoading(R.string.message_loading);
        }
        model.loadMemberHome(memberId, tokenCode);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/member/home":
            if (TextUtils.equals(response.getStatus(), "000000")) {
                LoginVo vo = JSON.parseObject(response.getResult().toString(), LoginVo.class);
                // UserInfoStore is updated before showLoginStatus runs.
                UserInfoStore.saveLoginInfo(vo);
                view.showLoginStatus(vo);
            }
            // Runs on every home reply, either after a successful showLoginStatus or alone when
            // the status fails.
            view.onLogout();
            break;

        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        super.onError(url, error);
        // Ends the list's refresh or load-more, as a reply does.
        view.onLogout();
    }
}
