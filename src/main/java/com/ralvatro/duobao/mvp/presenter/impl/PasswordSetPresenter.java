/*
 * Validates a new password and submits it as the final registration step, then stores and shows
 * the returned login info. registerThirdStep rejects an empty password or one shorter than six
 * characters with a toast. It sends an MD5 hash of the password, not the plain text. onSuccess
 * parses a LoginVo and saves it through UserInfoStore before updating the view.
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
import com.ralvatro.duobao.mvp.view.impl.UserInfoView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

public class PasswordSetPresenter extends BasePresenter {
	UserInfoView view;
	AccountApi model;

	private String phone = null;

	public PasswordSetPresenter(Context context, UserInfoView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}
 
	public void registerThirdStep(String userId, String phone,
			String tokenCode, String password) {
		if (TextUtils.isEmpty(password)) {
			showToast(R.string.login_password_required_tips);
			return;
		}

		// Only a lower bound is checked: 5 characters are rejected, while 6 or any longer length
		// passes.
		if (password.length() < 6) {
			showToast(R.string.complete_userinfo_password_hint);
			return;
		}

		showLoading(R.string.login_verify_code_check);

		model.registerThirdStep(userId, phone, tokenCode, CommonUtils.md5(password));
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		switch (response.getUrl()) {
		case "http://api.shop.example/member/regThirdStep":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				LoginVo vo = JSON.parseObject(response.getResult().toString(),
						LoginVo.class);

				// Stored before the view is told, so anything the view does next can already read
				// the saved login.
				UserInfoStore.saveLoginInfo(vo);
				view.showUserInfo(vo);
			}
			break;
		}
	}

}
