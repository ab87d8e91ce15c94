/*
 * Loads a user's bonus list page by page and hands the parsed bonuses to the view. loadBonusList
 * stores whether the page should be appended, optionally shows a loading dialog and asks the model
 * to fetch. The model answers through onSuccess or onError; onSuccess reads the stored flag, and
 * both paths hide the view's loading state.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.BonusListApi;
import com.ralvatro.duobao.mvp.modle.impl.BonusListModel;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesListVo;
import com.ralvatro.duobao.mvp.view.impl.UserBonusView;
import com.ralvatro.duobao.net.ApiResponse;

public class BonusListPresenter extends BasePresenter {
	private UserBonusView view;
	private BonusListApi model;
	/**
	 * onSuccess reads whatever value the most recent loadBonusList call stored here.
	 */
	private boolean append = false;
	
	public BonusListPresenter(Context context, UserBonusView view) {
		super(context);
		this.view = view;
		model = new BonusListModel(this);
	}

	public void loadBonusList(String userId,String status, String page, String showSize,boolean showLoading, boolean append) {
		this.append  = append;
		if(showLoading){
			showLoading("正在加载...");
		}
		model.loadBonusList( userId,status,page, showSize);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		// Responses are routed by request URL; any other URL is ignored after the base handler has
		// run.
		switch (response.getUrl()) {
		case "http://api.shop.example/bonus/list":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				UserBonusesListVo dataVo=JSON.parseObject(response.getResult().toString(), UserBonusesListVo.class);
				view.showBonuses(dataVo.getUserBonuses(), append);
				view.hideLoading();
			}else{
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
