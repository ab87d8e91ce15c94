/*
 * Loads pages of the member's orders not yet shared, with the counts of unshared and shared
 * orders, and passes them to the view. loadNoShareOrders records whether the page starts a refresh
 * and asks UserSunModel for it, with no loading dialog. A reply or a network error on the list URL
 * passes that refresh flag back, so the view can tell a refresh from a load-more. Failures reach
 * the view through showDialog with a null list.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.UserSunModel;
import com.ralvatro.duobao.mvp.modle.request.ShareOrderRequest;
import com.ralvatro.duobao.mvp.modle.vo.NoShareOrderVo;
import com.ralvatro.duobao.mvp.presenter.ImagesReadyCallback;
import com.ralvatro.duobao.mvp.view.impl.NoShareOrderView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

import java.util.ArrayList;

public class NoShareOrderPresenter extends BasePresenter implements ImagesReadyCallback {
    private NoShareOrderView view;
    private ShareOrderRequest model;
    /**
     * Only the latest request's flag is kept, and any later list reply or error reads it.
     */
    private boolean refresh = false;

    public NoShareOrderPresenter(Context context, NoShareOrderView view) {
        super(context);
        this.view = view;
        model = new UserSunModel(this);
    }

    public void loadNoShareOrders(boolean refreshFirst, int pageIndex, int pageSize) {
        refresh = refreshFirst;
        model.loadNoShareOrders(UserInfoStore.getUserId(), pageIndex, pageSize);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/userSun/noSunlist":
            if (TextUtils.equals(response.getStatus(), "000000")) {
                // The list comes from the result's "list" array, and both counts default to 0 when
                // absent.
                view.showNoShareOrders(refresh,
                        JSON.parseArray(response.getResult().optJSONArray("list").toString(), NoShareOrderVo.class),
                        response.getResult().optInt("noSunCount", 0), response.getResult().optInt("mySunCount", 0));
            } else {
                // A non-success status shows the server's own message.
                view.showDialog(refresh, null, response.getMessage());
            }
            break;
        }
    }

    @Override
    public String getTag() {
        // Returns null as the tag.
        return null;
    }

    @Override
    public void onImagesReady(@NonNull ArrayList<String> sizes, @NonNull ArrayList<Rect> currentRects,
            int currentIndex) {

    }

    @Override
    public void onError(String url, VolleyError error) {
        super.onError(url, error);
        switch (url) {
        case "http://api.shop.example/userSun/noSunlist":
            // A network error shows a fixed resource string in place of a server message.
            view.showDialog(refresh, null, context.getResources().getString(R.string.message_id_check));
            break;
        }
    }
}
