/*
 * Drives the phone registration screen: checkRegistered validates the number, stores it and asks
 * the model whether it is registered; onSuccess then requests an SMS code only when the server
 * reports isReg 0, and tells the view once the code is sent. It also starts third-party
 * authorization through ShareAuthHelper and forwards QQ or WeChat openId and token logins to the
 * model, saving a successful LoginVo to UserInfoStore before handing it to the view. The model is
 * built with this presenter, and onSuccess dispatches its replies by URL.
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
import com.ralvatro.duobao.mvp.view.impl.LoginFailView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.share.ShareAuthHelper;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

public class RegisterPhonePresenter extends BasePresenter {
	LoginFailView view;
	AccountApi model;

	/**
	 * Shared between checkRegistered, sendSmsCode and onSuccess; a second check sent before the
	 * first reply arrives overwrites it, so the later number gets the SMS.
	 */
	private String phone = null;

	public RegisterPhonePresenter(Context context, LoginFailView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	/**
	 * 使用第三方账号登录
	 */
	public void authorizeThirdParty(String platformName) {
		showLoading(R.string.loading_authorize_third_party);

		ShareAuthHelper authHelper = new ShareAuthHelper();
		authHelper.setPlatformName(platformName);
		// Authorization results go to ThirdPartyLoginListener, which gets this presenter.
		authHelper.setCallback(new ThirdPartyLoginListener(this));
		authHelper.authorize(context);
	}

	/**
	 * 检查手机号是否注册
	 */
	public void checkRegistered(String phone) {
		// Empty input and a malformed number get different toasts, and no request or loading
		// indicator starts.
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.login_phone_required_tips);
			return;
		}

		if (!CommonUtils.isValidPhone(phone)) {
			showToast(R.string.login_phone_tips);
			return;
		}

		showLoading(R.string.loading_get_verify_code);
		// Stored before the request so the isReg reply, which does not carry the number, can send
		// the SMS to it.
		this.phone = phone;
		model.checkRegistered(phone);
	}

	/**
	 * 获取短信验证码
	 */
	private void sendSmsCode(String phone) {
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.login_phone_required_tips);
			return;
		}

		if (!CommonUtils.isValidPhone(phone)) {
			showToast(R.string.login_phone_tips);
			return;
		}

		showLoading(R.string.loading_get_verify_code);
		this.phone = phone;
		model.sendSmsCode(phone, "01", "WZ");
	}

	public void loginWithQq(String openId, String token) {
		model.loginWithQq(openId, token);
	}

	public void loginWithWechat(String openId, String token) {
		model.loginWithWechat(openId, token);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		// A switch on the reply's URL string; URLs without a case here, and statuses other than
		// "000000", get only the base class handling.
		switch (response.getUrl()) {
		case "http://api.shop.example/qqLogin/":
		case "http://api.shop.example/wechatLogin/":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				LoginVo vo = JSON.parseObject(response.getResult().toString(),
						LoginVo.class);
				UserInfoStore.saveLoginInfo(vo);
				view.showLoginResult(vo);
			}
			break;
		case "http://api.shop.example/member/isReg":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				// optInt falls back to 1 when isReg is missing or not numeric, so such a reply is
				// treated as registered and no SMS is sent.
				int isReg = response.getResult().optInt("isReg", 1);
				if (isReg == 0) {
					// sendSmsCode checks the stored number again, then overwrites phone with that
					// same value.
					sendSmsCode(phone);
				} else {

					showToast(R.string.login_account_registered);
				}
			}
			break;
		case "http://api.shop.example/send/sms":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				// Passes the number the code was sent to, taken from the stored field.
				view.onSmsCodeSent(phone);
			}
			break;
		}
	}
}
