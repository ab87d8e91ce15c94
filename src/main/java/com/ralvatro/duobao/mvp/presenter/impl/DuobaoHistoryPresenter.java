/*
 * Fetches the current user's duobao history in pages of five and passes the entries to the list
 * view. loadDuobaoHistory stores the append flag and sends the user id taken from UserInfoStore.
 * onSuccess closes loading and either parses the result or falls back to an empty list object.
 * onError shows a generic error text, but only for this same URL.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.DuobaoHistoryApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.DuobaoDetailVOList;
import com.ralvatro.duobao.mvp.view.impl.DuobaoListView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class DuobaoHistoryPresenter extends BasePresenter {
	private DuobaoListView view;
	private DuobaoHistoryApi model;

	private boolean append;

	public DuobaoHistoryPresenter(Context context, DuobaoListView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	/**
	 * The page size is always sent as "5", whatever the caller wants; no loading dialog is opened
	 * here.
	 */
	public void loadDuobaoHistory(boolean append, String type,
			String page, boolean firstLoad) {
		this.append = append;
		model.loadDuobaoHistory(UserInfoStore.getUserId(), type, page,
				"5");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		dismissLoading();
		switch (response.getUrl()) {
		case "http://api.shop.example/duobao/history":
			view.hideLoading();
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				DuobaoDetailVOList item = null;
				// A null result still reaches the view: an empty DuobaoDetailVOList is used
				// instead of parsing, so showDuobaoList runs for every "000000" status.
				if (response.getResult() != null) {
					item = JSON.parseObject(response.getResult().toString(),
							DuobaoDetailVOList.class);
				} else {
					item = new DuobaoDetailVOList();
				}
				view.showDuobaoList(append, item.getDuobaoDetailVOList());
			} else {
				// Any other status shows the server's own message in place of the list.
				view.showListError(response.getMessage());
			}
			break;
		}
	}

	@Override
	public void onError(String url, VolleyError error) {
		super.onError(url, error);
		// Only a failed history request updates the list; other URLs get just the base handling.
		switch (url) {
		case "http://api.shop.example/duobao/history":
			view.showListError(context.getResources().getString(
					R.string.error_tips));
			view.hideLoading();
			break;
		}
	}
}
