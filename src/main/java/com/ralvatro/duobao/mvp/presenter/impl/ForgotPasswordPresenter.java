/*
 * Runs the forgotten-password flow: two network steps get a code, and one more resets the
 * password. requestSmsCode checks the number, stores it in phone and asks whether it is
 * registered. The isReg reply then triggers sendSms, and the SMS reply tells the view which number
 * got the code. resetPassword sends the new password, and its reply is parsed into a LoginVo
 * stamped with phone.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.AccountApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.view.impl.AccountView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.utils.CommonUtils;

public class ForgotPasswordPresenter extends BasePresenter {
    AccountView view;
    AccountApi model;
    /**
     * Shared state tying each reply to the number last used: every request method sets it before
     * calling the model and the replies read it, so a later call overwrites it.
     */
    private String phone = null;

    public ForgotPasswordPresenter(Context context, AccountView view) {
        super(context);
        this.view = view;
        model = new UserModel(this);
    }

    public void requestSmsCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.message_check_phone_empty);
            return;
        }
        if (!CommonUtils.isValidPhone(mobile)) {
            showToast(R.string.message_phone_check);
            return;
        }
        showLoading(R.string.message_sms_loading);
        phone = mobile;
        model.checkRegistered(mobile);
    }

    /**
     * Runs only from the isReg reply, after requestSmsCode already checked the same stored number,
     * so these checks repeat.
     */
    private void sendSms(String mobile){
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.message_check_phone_empty);
            return;
        }
        if (!CommonUtils.isValidPhone(mobile)) {
            showToast(R.string.message_phone_check);
            return;
        }
        showLoading(R.string.message_sms_loading);
        phone = mobile;
        model.sendSmsCode(mobile, "03", "WZ");
    }

    public void resetPassword(String mobile, String password) {
        // Only the password is checked here; mobile is stored and passed to the model as given.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.message_password_check);
            return;
        }
        showLoading(R.string.message_reset_password);
        phone = mobile;
        model.resetPassword(mobile, password);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/member/isReg":
            if (TextUtils.equals(response.getStatus(), "000000")) {
                // A missing isReg counts as 1, so only an explicit 0 stops the flow with the
                // server message; any other value goes on to send the code.
                if (response.getResult().optInt("isReg", 1) == 0) {
                    showToast(response.getMessage());
                } else {
                    sendSms(phone);
                }
            }
            break;
        case "http://api.shop.example/member/forgetPassWord":
            if (TextUtils.equals(response.getStatus(), "000000")) {
                LoginVo loginVo = JSON.parseObject(response.getResult().toString(), LoginVo.class);
                loginVo.setPhone(phone);
                view.showAccount(loginVo);
            }
            break;
        case "http://api.shop.example/send/sms":
            if (TextUtils.equals(response.getStatus(), "000000")) {
               view.onSmsCodeSent(phone);
            }
            break;
        }
    }
}
