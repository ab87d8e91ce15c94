/*
 * Looks up one recharge record's payment status by its id and passes the parsed RechargeStatusVO
 * to the view. loadRechargeStatus opens a loading dialog. onSuccess closes it for every response
 * before checking the URL and status.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.RechargeStatusApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.RechargeStatusVO;
import com.ralvatro.duobao.mvp.view.impl.RechargeStatusView;
import com.ralvatro.duobao.net.ApiResponse;

public class RechargeStatusPresenter extends BasePresenter {
	private RechargeStatusView view;
	private RechargeStatusApi model;

	public RechargeStatusPresenter(Context context, RechargeStatusView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	public void loadRechargeStatus(String rechargeRecordId) {
		showLoading(R.string.loading);
		model.loadRechargeStatus(rechargeRecordId);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The base onSuccess is not called here; the dialog is closed directly instead.
		dismissLoading();
		switch (response.getUrl()) {
		case "http://api.shop.example/pay/payRecordDetail":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				view.showRechargeStatus(JSON.parseObject(response.getResult()
						.toString(), RechargeStatusVO.class));
			} else {
				// A non-"000000" status only hides the view's loading state, and no message is
				// shown.
				view.hideLoading();
			}
			break;
		}
	}

}
