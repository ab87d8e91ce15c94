/*
 * Submits a share post for an order: it validates the text and photos, uploads the images, then
 * creates the share record. submitShare checks the input and removes the add-picture placeholder
 * from the attachment list. It then stores the order and content in fields and starts the image
 * upload with a ShareOrderUploadCallback. uploadShareOrder reads those fields to send the create
 * request, so submitShare must run first. onRefresh and onSuccess pass results on to the
 * ToastView.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.TakePicAdapter;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.UserSunModel;
import com.ralvatro.duobao.mvp.modle.request.ShareOrderRequest;
import com.ralvatro.duobao.mvp.modle.vo.NoShareOrderVo;
import com.ralvatro.duobao.mvp.presenter.RefreshCallback;
import com.ralvatro.duobao.mvp.view.impl.ToastView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

import java.util.ArrayList;

public class ShareOrderPresenter extends BasePresenter implements RefreshCallback {
	private ToastView view;
	private ShareOrderRequest model;

	private NoShareOrderVo order;
	private String content;

	public ShareOrderPresenter(Context context, ToastView view){
		super(context);
		this.view = view;
		model = new UserSunModel(this);
	}

	public void submitShare(NoShareOrderVo order, String content,
			ArrayList<String> attachments) {
		if (TextUtils.isEmpty(content)) {
			showToast(R.string.share_order_content_invalid);
			return;
		}
		// The limit applies to the trimmed text, so spaces at either end don't count: 500 letters
		// plus spaces pass, but 501 letters fail.
		if (content.trim().length() > 500) {
			showToast(R.string.share_order_content_super);
			return;
		}

		// The size still includes the placeholder, because filtering happens later: one photo plus
		// the placeholder gives size 2, which passes.
		if (attachments == null || attachments.size() < 2 ) {
			showToast(R.string.share_order_attachments_invalid);
			return;
		}

		showLoading("正在晒单0%...",false);
		ArrayList<String> pathList = new ArrayList<String>();
		for (int i = 0; i < attachments.size(); i++) {
			// Placeholder entries are skipped, so only real file paths are uploaded.
			if (attachments.get(i).equals(TakePicAdapter.ADD_PIC_TAG)) {
				continue;
			}

			pathList.add(attachments.get(i));
		}
		
		this.order = order;
		this.content = content;
		
		CommonUtils.uploadImages(pathList,
				new ShareOrderUploadCallback(this));
	}
	
	/**
	 * images is the upload result passed in as one string; order and content come from the last
	 * submitShare call.
	 */
	final void uploadShareOrder(String images) {
		model.createShareOrder(UserInfoStore.getUserId(),
				order.getGoodsId(), order.getPeriodNo(), order.getGoodsTitle(),
				content,images,order.getOrderNo());
	}
	
	@Override
	public void onRefresh() {
		view.dismissToast();
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		switch (response.getUrl()) {
		case "http://api.shop.example/userSun/create":
			if (TextUtils.equals(response.getStatus(),
					"000000")) {
				// The view receives the new share's userSunId from the result JSON, not a message
				// text.
				view.showToast(response.getResult().optString("userSunId"));
			}
			break;
		}
	}

}
