/*
 * Drives the first two registration steps: requesting an SMS code for a phone number and then
 * checking that code. Both request methods validate their input with toasts, open a loading dialog
 * and remember the phone in a field. onSuccess routes by URL. It either reports the sent code with
 * that phone, or parses a LoginVo, sets the phone on it and passes it to the view.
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
import com.ralvatro.duobao.mvp.view.impl.AccountStatusView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.utils.CommonUtils;

public class RegisterPresenter extends BasePresenter {
	AccountStatusView view;
	AccountApi model;

	/**
	 * Written by both request methods; whichever request ran last decides the phone attached to
	 * any response.
	 */
	private String phone = null;

	public RegisterPresenter(Context context, AccountStatusView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	public void requestSmsCode(String phone) {
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.login_phone_required_tips);
			return;
		}

		// Emptiness is checked first, so the format check only ever sees non-empty input.
		if (!CommonUtils.isValidPhone(phone)) {
			showToast(R.string.login_phone_tips);
			return;
		}

		showLoading(R.string.loading_get_verify_code);
		this.phone = phone;
		model.sendSmsCode(phone, "01", "WZ");
	}

	/**
	 * Unlike requestSmsCode, this method does not check the phone's format; only the code's
	 * emptiness is checked.
	 */
	public void registerSecondStep(String phone, String smsCode) {
		if (TextUtils.isEmpty(smsCode)) {
			showToast(R.string.login_verify_code_invalid);
			return;
		}

		showLoading(R.string.login_verify_code_check);

		this.phone = phone;
		model.registerSecondStep(phone, smsCode, "android");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		switch (response.getUrl()) {
		case "http://api.shop.example/send/sms":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				view.onSmsCodeSent(phone);
			}
			break;
		case "http://api.shop.example/member/regSecondStep":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				LoginVo vo = JSON.parseObject(response.getResult().toString(),
						LoginVo.class);
				// The phone set on the LoginVo is the one remembered from the request, not a value
				// from the server result.
				vo.setPhone(phone);

				view.showAccountStatus(vo);
			}
			break;
		}
	}

}
