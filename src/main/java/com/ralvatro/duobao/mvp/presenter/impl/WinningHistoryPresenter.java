/*
 * Loads pages of the member's winning records and confirms receipt of an order. loadWinningHistory
 * records the refresh flag and asks for a page of size "10" with no dialog; confirmOrder shows a
 * loading dialog. Each winning-history reply, and each error on that URL, ends with
 * view.showLoading after either the records or an error message. A confirm reply only calls
 * hideLoading.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.ReceiveApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.WinningHistoryResVO;
import com.ralvatro.duobao.mvp.view.impl.WinningRecordView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

public class WinningHistoryPresenter extends BasePresenter {

    private WinningRecordView view;
    private ReceiveApi model;
    /**
     * Holds the latest request's flag, which any winning-history reply reads.
     */
    private boolean refresh;

    public WinningHistoryPresenter(Context context, WinningRecordView view) {
        super(context);
        this.view = view;
        model = new UserModel(this);
    }

    public void loadWinningHistory(boolean refreshFirst, String pageIndex, boolean silent) {
        refresh = refreshFirst;
        model.loadWinningHistory(UserInfoStore.getUserId(),pageIndex,"10");
    }

    public void confirmOrder(String orderId) {
        showLoading(R.string.message_loading);
        model.confirmReceive(orderId);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/duobao/winningHistory":
            if (TextUtils.equals(response.getStatus(), "000000")) {
                WinningHistoryResVO vo;
                // A success with a null result uses an empty VO rather than parsing.
                if (response.getResult() != null) {
                    vo = JSON.parseObject(response.getResult().toString(), WinningHistoryResVO.class);
                } else {
                    vo = new WinningHistoryResVO();
                }

                view.showWinningRecords(refresh, vo.getWinningDetailList());
            } else {
                // A failed status passes the server's message to the view.
                view.showWinningError(response.getMessage());
            }

            view.showLoading();
            break;

        case "http://api.shop.example/userAddress/confirm":
            // Runs whatever the status, so the view hears nothing else about the confirm result.
            view.hideLoading();
            break;
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        super.onError(url, error);
        // Errors on other URLs, the confirm URL among them, get only the base class handling.
        switch (url) {
        case "http://api.shop.example/duobao/winningHistory":
            view.showWinningError(context.getResources().getString(R.string.message_id_check));
            view.showLoading();
            break;
        }
    }
}
