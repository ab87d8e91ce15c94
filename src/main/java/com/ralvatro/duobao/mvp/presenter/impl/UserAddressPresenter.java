/*
 * Loads pages of the member's saved addresses and assigns one of them to an order. loadAddresses
 * records whether the page is a refresh and asks the model with a fixed page size, with no loading
 * dialog; setOrderAddress does show one. onSuccess turns a list reply into a list for the view and
 * calls view.showLoading for every list reply. A successful assignment calls view.showEmpty.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.AddressListApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.UserAddressListResVO;
import com.ralvatro.duobao.mvp.view.impl.UserAddressView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class UserAddressPresenter extends BasePresenter {
	private UserAddressView view;
	private AddressListApi model;
	/**
	 * Sent as the string "20" on each list request.
	 */
	private int pageSize = 20;
	/**
	 * Holds the latest request's flag, which any list reply reads.
	 */
	private boolean refresh;

	public UserAddressPresenter(Context context, UserAddressView view) {
		super(context);
		this.view = view;
		model = new UserModel(this);
	}

	public void loadAddresses(boolean refresh, String pageIndex) {
		this.refresh = refresh;
		model.loadAddresses(UserInfoStore.getUserId(), pageIndex, "" + pageSize);
	}

	public void setOrderAddress(final String addressId, final String orderNo) {
		showLoading(R.string.message_loading);
		model.setOrderAddress(UserInfoStore.getUserId(), addressId, orderNo);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		switch (response.getUrl()) {
		case "http://api.shop.example/userAddress/list":
			if (TextUtils.equals(response.getStatus(), "000000")) {
				UserAddressListResVO vo;
				// A success with no result gives an empty VO, so the view gets that VO's list
				// instead of a parse of null.
				if (response.getResult() != null) {
					vo = JSON.parseObject(response.getResult().toString(), UserAddressListResVO.class);
				} else {
					vo = new UserAddressListResVO();
				}
				view.showAddresses(refresh, vo.getUserAddressList());
			} else {
				// A failed status calls hideLoading, then still reaches showLoading below.
				view.hideLoading();
			}
			view.showLoading();
			break;

		case "http://api.shop.example/userAddress/set":
			if (TextUtils.equals(response.getStatus(), "000000")) {
				view.showEmpty();
			}
			break;
		}
	}

	@Override
	public void onError(String url, VolleyError error) {
		super.onError(url, error);
		// Ends the list's refresh or load-more, as a reply does.
		view.showLoading();
	}
}
