/*
 * Fetches one period's detail for the current user and passes the parsed result to the view.
 * requestDetail shows a loading dialog and queries the model with the stored user id. onSuccess is
 * called back by that model, and it parses the result JSON into DuobaoDetailResVO only for the
 * detail URL with status "000000".
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.PeriodApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.DuobaoDetailResVO;
import com.ralvatro.duobao.mvp.view.impl.DuobaoDetailView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class DuobaoDetailPresenter extends BasePresenter {
	DuobaoDetailView view;
	PeriodApi model;

	public DuobaoDetailPresenter(Context context, DuobaoDetailView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	public void requestDetail(String periodId) {
		showLoading(R.string.message_loading);
		model.queryPeriod(UserInfoStore.getUserId(), periodId);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		switch (response.getUrl()) {
		case "http://api.shop.example/duobao/detail":
			// Any other status skips the view call, so the view gets nothing from this reply.
			if (TextUtils.equals(response.getStatus(), "000000")) {
				DuobaoDetailResVO vo = JSON.parseObject(
						response.getResult().toString(),
						DuobaoDetailResVO.class);
				view.showDuobaoDetail(vo);
			}
			break;
		}

	}
}
