/*
 * Loads a user's recharge records and passes them to the view, which either replaces its list or
 * appends to it. loadRechargeHistory optionally shows a loading dialog, stores the append flag and
 * asks the model to fetch. onSuccess parses the result into RechargeHistoryResVO. onError, and
 * each status outcome for this URL, hide the loading indicator.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.RechargeHistoryApi;
import com.ralvatro.duobao.mvp.modle.impl.RechargeHistoryModel;
import com.ralvatro.duobao.mvp.modle.vo.RechargeHistoryResVO;
import com.ralvatro.duobao.mvp.view.impl.RechargeHistoryView;
import com.ralvatro.duobao.net.ApiResponse;

public class RechargeHistoryPresenter extends BasePresenter {
	private RechargeHistoryView view;
	private RechargeHistoryApi model;
	private boolean append = false;

	public RechargeHistoryPresenter(Context context, RechargeHistoryView view) {
		super(context);
		this.view = view;
		model = new RechargeHistoryModel(this);
	}

	/**
	 * Only the user id reaches the model; the showLoading and append flags are handled in this
	 * class.
	 */
	public void loadRechargeHistory(String userId, boolean showLoading,
			boolean append) {
		if (showLoading) {
			showLoading("正在加载...");
		}

		this.append = append;
		model.loadRechargeHistory(userId);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		switch (response.getUrl()) {
		case "http://api.shop.example/pay/rechargeHistory":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				RechargeHistoryResVO list = JSON.parseObject(response
						.getResult().toString(), RechargeHistoryResVO.class);
				// If parsing yields null, the view update is skipped, but loading is still hidden
				// below.
				if (list != null) {
					view.showRechargeHistory(list.getRechargeRecordVOList(),
							append);
				}
				view.hideLoading();
			} else {
				view.hideLoading();
			}
			break;
		}
	}

	@Override
	public void onError(String url, VolleyError error) {
		super.onError(url, error);
		view.hideLoading();
	}

}
