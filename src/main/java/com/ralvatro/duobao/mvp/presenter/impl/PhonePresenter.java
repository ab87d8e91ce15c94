/*
 * Binds a phone number to the current member in two steps: request a verification code, then
 * submit it. requestSmsCode validates the number, stores it in phone and asks the model for an
 * SMS, and its reply tells the view which number got the code. bindPhone validates the number and
 * code, sends them with the stored member id and token, and its reply tells the view the phone is
 * bound.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.PhoneApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.view.impl.ErrorView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

public class PhonePresenter extends BasePresenter {
    private ErrorView view;
    private PhoneApi model;
    /**
     * Written only by requestSmsCode and read in the SMS reply; bindPhone does not change it.
     */
    private String phone = null;

    public PhonePresenter(Context context, ErrorView view) {
        super(context);
        this.view = view;
        model = new UserModel(this);
    }

    public void requestSmsCode(String mobilePhone) {
        if (TextUtils.isEmpty(mobilePhone)) {
            showToast(R.string.message_check_phone_empty);
            return;
        }
        if (!CommonUtils.isValidPhone(mobilePhone)) {
            showToast(R.string.message_phone_check);
            return;
        }

        showLoading(R.string.message_sms_loading);
        phone = mobilePhone;
        // "04" and "WZ" are passed to the model unchanged.
        model.sendSmsCode(mobilePhone, "04", "WZ");
    }

    public void bindPhone(String mobilePhone, String verifyCode) {
        if (!CommonUtils.isValidPhone(mobilePhone)) {
            showToast(R.string.message_mobilePhone);
            return;
        }

        // The code must be exactly 4 characters long: "123" and "12345" are rejected, while "1234"
        // passes.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 4) {
            showToast(R.string.message_token_type_error);
            return;
        }

        showLoading(R.string.message_loading);
        model.bindPhone(UserInfoStore.getUserId(), UserInfoStore.getTokenCode(), verifyCode,
                mobilePhone);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/send/sms":
            if (TextUtils.equals(response.getStatus(), "000000")) {
                view.onSmsCodeSent(phone);
            }
            break;
        case "http://api.shop.example/member/phone":
            if(TextUtils.equals(response.getStatus(),"000000")){
                view.onPhoneBound();
            }
            break;
        }
    }

}
