/*
 * Sends a new push-notification status for the current user and signals the view with showEmpty
 * once the response status is "000000". The user id is read from UserInfoStore each time an update
 * is requested.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.PushSettingApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.view.impl.EmptyView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class PushSettingPresenter extends BasePresenter {
	private EmptyView view;
	private PushSettingApi model;

	public PushSettingPresenter(Context context, EmptyView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	/**
	 * 更新推送状态
	 */
	public void updatePushSetting(String status) {
		showLoading(R.string.loading);
		
		model.updatePushSetting(UserInfoStore.getUserId(), status);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		// For any other status only the base handler runs, and the view gets no callback.
		switch (response.getUrl()) {
		case "http://api.shop.example/pushControl":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				view.showEmpty();
			}
			break;
		}
	}

}
