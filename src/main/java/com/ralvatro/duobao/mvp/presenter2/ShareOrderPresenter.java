/*
 * Backs the share-order detail screen. It loads one share order by code, submits an rpValue call
 * for a user-sun code, and forwards image URLs with their rectangles to the view. Both requests go
 * through UserSunModel and return to onSuccess, which picks the branch by URL and acts only when
 * the status is "000000". There is no onError override here, so failures are handled only by
 * BasePresenter.
 */
package com.ralvatro.duobao.mvp.presenter2;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.UserSunModel;
import com.ralvatro.duobao.mvp.modle.request.ShareOrderRequest;
import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;
import com.ralvatro.duobao.mvp.presenter.ImagesReadyCallback;
import com.ralvatro.duobao.mvp.view.goods.ShareOrderDetailView;
import com.ralvatro.duobao.net.ApiResponse;

import java.util.ArrayList;

public class ShareOrderPresenter extends BasePresenter implements ImagesReadyCallback {
    private ShareOrderDetailView view;
    private ShareOrderRequest model;

    public ShareOrderPresenter(Context context, ShareOrderDetailView view) {
        super(context);
        this.view = view;
        // The model keeps this presenter to deliver responses to onSuccess.
        model = new UserSunModel(this);
    }

    /**
     * Called through ImagesReadyCallback; the URLs, rectangles and index are forwarded to the view
     * unchanged.
     */
    @Override
    public void onImagesReady(@NonNull ArrayList<String> urls,
                              @NonNull ArrayList<Rect> rects, int index) {
        view.showImageRects(urls, rects, index);
    }

    public void loadShareOrderDetail(String shareCode) {
        model.loadShareOrderDetail(shareCode);
    }

    public void submitRpValue(String userSunCode) {
        model.submitRpValue(userSunCode);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        switch (apiResponse.getUrl()) {
            case "http://api.shop.example/userSun/detail":
                if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
                    ShareOrderVo order = JSON.parseObject(
                            apiResponse.getResult().toString(),
                            ShareOrderVo.class);
                    // The whole parsed ShareOrderVo goes to the view; a reply with another status
                    // leaves the view untouched.
                    view.showShareOrderDetail(order);
                }
                break;
            case "http://api.shop.example/userSun/rpValue":
                if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
                    // The rpValue result body is not parsed; only the status decides whether
                    // onShareDone runs.
                    view.onShareDone();
                }
                break;
            default:
                break;
        }
    }
}
