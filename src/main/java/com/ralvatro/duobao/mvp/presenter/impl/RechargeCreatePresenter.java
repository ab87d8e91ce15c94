/*
 * Creates a recharge order for the current user with the chosen amount and payment way, and passes
 * the parsed RechargeCreateResVO to the view. No loading dialog is opened here.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.RechargeApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.RechargeCreateResVO;
import com.ralvatro.duobao.mvp.view.impl.RechargeCreateView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class RechargeCreatePresenter extends BasePresenter {
	private RechargeCreateView view;
	private RechargeApi model;

	public RechargeCreatePresenter(Context context, RechargeCreateView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	/**
	 * amount and payWay are forwarded as given; nothing is checked before the request.
	 */
	public void createRecharge(String amount, String payWay) {
		model.createRecharge(UserInfoStore.getUserId(), amount, payWay);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The base onSuccess runs only for a non-"000000" status, so a successful creation goes
		// straight to the view without it.
		switch (response.getUrl()) {
		case "http://api.shop.example/pay/recharge":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				view.showRechargeCreated(JSON.parseObject(response.getResult()
						.toString(), RechargeCreateResVO.class));
			} else {
				// Closes the loading dialog and shows the server's message.
				super.onSuccess(response);
			}
			break;
		}
	}

}
