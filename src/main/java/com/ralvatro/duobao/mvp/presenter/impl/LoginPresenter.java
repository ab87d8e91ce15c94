/*
 * Logs a member in by phone and password, or through a QQ or WeChat authorization, then stores and
 * shows the result. Password login validates the input and sends an MD5 hash of the password.
 * Platform login shows a loading dialog and runs ShareAuthHelper with a ShareLoginListener, which
 * calls loginWithQq or loginWithWechat with the platform's user id and token. All three login URLs
 * end in onSuccess, which saves the parsed LoginVo to UserInfoStore before handing it to the view.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.LoginApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.view.impl.LoginView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.share.ShareAuthHelper;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

public class LoginPresenter extends BasePresenter {
    private LoginView view;
    private LoginApi model;

    public LoginPresenter(Context context, LoginView view) {
        super(context);
        this.view = view;
        this.model = new UserModel(this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/member/login":
        // The password login and both platform logins share one reply format, so one branch parses
        // all three.
        case "http://api.shop.example/qqLogin/":
        case "http://api.shop.example/wechatLogin/":
            if (TextUtils.equals(response.getStatus(), "000000")) {
                LoginVo loginVo = JSON.parseObject(response.getResult().toString(), LoginVo.class);
                UserInfoStore.saveLoginInfo(loginVo);
                view.showLoginResult(loginVo);
            }
            break;
        }
    }

    @Override
    public void onError(String errorUrl, VolleyError volleyError) {
        super.onError(errorUrl, volleyError);
    }

    public void loginWithPlatform(String platform) {
        showLoading(R.string.message_check_login);
        ShareAuthHelper authHelper = new ShareAuthHelper();
        authHelper.setPlatformName(platform);
        authHelper.setCallback(new ShareLoginListener(this));
        authHelper.authorize(context);
    }

    /**
     * Shows no loading dialog of its own; the listener dismisses the authorization dialog just
     * before calling this.
     */
    public void loginWithQq(String qqId, String qq) {
        model.loginWithQq(qqId, qq);
    }

    public void loginWithWechat(String weChatId, String weChat) {
        model.loginWithWechat(weChatId, weChat);
    }


    public void loginByPassword(String phoneNumber, String password) {
        // Checks run in this order: empty phone, phone format, then empty password. The first
        // failure ends the call with its toast.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.message_check_phone_empty);
            return;
        }
        if (!CommonUtils.isValidPhone(phoneNumber)) {
            showToast(R.string.message_phone_check);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.message_check_password_empty);
            return;
        }
        showLoading(R.string.message_check_login);
        // Only the MD5 hash of the password is passed to the model.
        model.login(phoneNumber, CommonUtils.md5(password));
    }

    @Override
    public String getTag() {
        return getClass().getName();
    }
}
