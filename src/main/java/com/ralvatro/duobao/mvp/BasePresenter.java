/*
 * Base for presenters that send API calls through a model and receive the replies as an
 * ApiCallback. Each instance owns one ProgressDialog: subclasses call showLoading before a
 * request, and the default onSuccess and onError both dismiss it. A subclass that overrides them
 * must therefore call super or dismiss the dialog itself. Requests are grouped by getTag, which is
 * the runtime class name, so cancelRequests also drops requests from other live instances of the
 * same presenter class.
 */
package com.ralvatro.duobao.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.ralvatro.duobao.net.ApiCallback;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.net.RequestQueueHolder;
import com.ralvatro.duobao.utils.CommonUtils;

public abstract class BasePresenter implements ApiCallback {

    public Context context;

    public ProgressDialog progressDialog;

    public BasePresenter(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }

    public void dismissLoading() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            // Resets cancelable to true after dismissing, undoing a non-cancelable showLoading.
            progressDialog.setCancelable(true);
        }
    }

    public void showLoading(@StringRes int resId) {
        showLoading(context.getResources().getString(resId));
    }

    public void showLoading(@NonNull String text) {
        showLoading(text, true);
    }

    public void showLoading(@NonNull String text, boolean cancelable) {
        progressDialog.setCancelable(cancelable);
        // Pressing back while loading cancels this presenter's queued requests, only when it can
        // also close the dialog; otherwise the dialog would wait for an answer that never comes.
        progressDialog.setOnKeyListener(cancelable ? new BackKeyListener(this) : null);
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void updateLoadingMessage(String message) {
        progressDialog.setMessage(message);
    }

    public void cancelRequests() {
        RequestQueueHolder.getRequestQueue(context).cancelAll(getTag());
    }

    public void showToast(@StringRes int resId) {
        showToast(context.getResources().getString(resId));
    }

    public void showToast(@NonNull String text) {
        CommonUtils.showToast(context, text);
    }

    public String getTag() {
        return getClass().getName();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dismissLoading();
        // Only these three statuses produce a toast of the server message. "000000" and any other
        // status are left to the subclass, which decides what to show.
        if (TextUtils.equals(response.getStatus(), "800000")) {
            showToast(response.getMessage());
        } else if (TextUtils.equals(response.getStatus(), "300000")) {
            showToast(response.getMessage());
        } else if (TextUtils.equals(response.getStatus(), "500000")) {
            showToast(response.getMessage());
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        dismissLoading();
        showToast("服务器开小差，稍后重试");
    }
}
