/*
 * Lists, clears and marks system messages for one user through SystemMsgModel, with the responses
 * routed by URL in onSuccess. Two fields carry state between a request and its response. refresh
 * is set by loadSystemMsgs. position is set by updateMsgStatus and given back to the view through
 * showMsgCount. The list response splits three ways on its status, and any failed request calls
 * view.showLoading.
 */
package com.ralvatro.duobao.mvp.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.SystemMsgModel;
import com.ralvatro.duobao.mvp.modle.request.SystemMsgRequest;
import com.ralvatro.duobao.mvp.modle.vo.MySystemMsgListResVo;
import com.ralvatro.duobao.mvp.view.goods.SystemMsgView;
import com.ralvatro.duobao.net.ApiResponse;

public class SystemMsgPresenter extends BasePresenter {
    private SystemMsgView view;
    private SystemMsgRequest model;
    /**
     * Index from the latest updateMsgStatus call; if two updates overlap, both responses report
     * the later index.
     */
    private int position;
    /**
     * Set on each loadSystemMsgs call and handed to showSystemMsgs together with the parsed list.
     */
    private boolean refresh = false;

    public SystemMsgPresenter(Context context, SystemMsgView view) {
        super(context);
        this.view = view;
        model = new SystemMsgModel(this);
    }

    public void loadSystemMsgs(String userId, String page,
                               String pageSize, boolean isShowLoading, boolean isRefresh) {
        if (isShowLoading) {
            showLoading("正在加载...");
        }
        this.refresh = isRefresh;
        model.loadSystemMsgs(userId, page, pageSize);
    }

    public void clearMessages(String userId) {
        // Clearing and status updates show no loading message; only the list load offers one.
        model.clearMessages(userId);
    }

    public void updateMsgStatus(int position, String msgId) {
        this.position = position;
        model.updateMsgStatus(msgId);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        switch (apiResponse.getUrl()) {
            case "http://api.shop.example/mySystemMsgList/":
                if (TextUtils
                        .equals(apiResponse.getStatus(), "000000")) {
                    MySystemMsgListResVo system = JSON.parseObject(apiResponse
                            .getResult().toString(), MySystemMsgListResVo.class);
                    // view.showLoading is called after the list here, as on every other outcome of
                    // the list request.
                    view.showSystemMsgs(refresh, system.getSystemMsgList());
                    view.showLoading();
                } else if (TextUtils.equals(apiResponse.getStatus(),
                        "800000")) {
                    view.showLoading();
                    view.hideLoading();
                } else {
                    view.showLoading();
                }
                break;
            case "http://api.shop.example/clearMsgList/":
                if (TextUtils
                        .equals(apiResponse.getStatus(), "000000")) {
                    // The empty state and the toast appear only for status "000000"; any other
                    // reply changes nothing.
                    view.showEmpty();
                    showToast("清空成功！");
                }
                break;
            case "http://api.shop.example/updateSystemMsgStatus/":
                if (TextUtils
                        .equals(apiResponse.getStatus(), "000000")) {
                    // The view receives the stored position, not the message id that was sent.
                    view.showMsgCount(position);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String url, VolleyError volleyError) {
        super.onError(url, volleyError);
        // Runs for failures of all three requests, not only the list load.
        view.showLoading();
    }
}
