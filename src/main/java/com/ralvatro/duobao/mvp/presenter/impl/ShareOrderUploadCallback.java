/*
 * Handles the reply to a share-order image upload and drives the next step on ShareOrderPresenter.
 * A success reply's "pics" array is passed as text to uploadShareOrder. Error statuses, transport
 * errors and failures close the loading dialog with a toast, and progress updates rewrite the
 * dialog's message.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.text.TextUtils;

import com.ralvatro.duobao.callback.PicUploadCallback;
import com.ralvatro.duobao.net.ApiResponse;

import org.json.JSONArray;

import okhttp3.Call;

class ShareOrderUploadCallback extends PicUploadCallback {
	final ShareOrderPresenter view;

	ShareOrderUploadCallback(ShareOrderPresenter view) {
		super();
		this.view = view;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// Statuses "800000", "300000" and "500000" each close the loading dialog and show the
		// server message; any other non-success status does nothing.
		if (TextUtils.equals(response.getStatus(), "800000")) {
			view.dismissLoading();
			view.showToast(response.getMessage());
		} else if (TextUtils.equals(response.getStatus(), "300000")) {
			view.dismissLoading();
			view.showToast(response.getMessage());
		} else if (TextUtils.equals(response.getStatus(), "500000")) {
			view.dismissLoading();
			view.showToast(response.getMessage());
		} else if (TextUtils.equals(response.getStatus(), "000000")) {
			// The array is turned back into its JSON text before it is passed on.
			JSONArray imageIds = response.getResult().optJSONArray("pics");
			view.uploadShareOrder(imageIds.toString());
		}
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		view.dismissLoading();
		view.showToast("服务器开小差，稍后重试");
	}

	@Override
	public void inProgress(float progress, long total, int id) {
		super.inProgress(progress, total, id);
		// progress is a fraction, so 0.456 becomes (int) 45.6 = 45 and the message shows 45%.
		view.updateLoadingMessage("正在晒单" + (int) (100 * progress) + "%...");
	}

	@Override
	public void onFailure() {
		view.dismissLoading();
		view.showToast("服务器开小差，稍后重试");
	}
}
