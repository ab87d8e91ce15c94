/*
 * Loads share-order lists, either for a given id or for the logged-in user's own page, and submits
 * an rpValue for one entry. Each result goes to a ShareOrderView. isMyList and position are saved
 * when a request is sent and read back when its reply arrives, so they describe only the most
 * recent request of each kind. The presenter also passes ready images from ImagesReadyCallback
 * straight to the view.
 */
package com.ralvatro.duobao.mvp.presenter;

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
import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;
import com.ralvatro.duobao.mvp.view.ShareOrderView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

import java.util.ArrayList;

public class ShareOrderPresenter extends BasePresenter implements ImagesReadyCallback {

    private ShareOrderView view;
    private ShareOrderRequest model;
    private boolean isMyList = false;
    private int position;

    public ShareOrderPresenter(Context context, ShareOrderView view) {
        super(context);
        this.view = view;
        model = new UserSunModel(this);
    }

    @Override
    public void onImagesReady(@NonNull ArrayList<String> images, @NonNull ArrayList<Rect> selectedBounds, int position) {
        view.showImageRects(images, selectedBounds, position);
    }

    /**
     * showSize is passed on as a string, unlike the int pageSize in loadMySuns.
     */
    public void loadUserSuns(boolean isMyList, String id, String showSize) {
        this.isMyList = isMyList;
        model.loadShareOrders(id, showSize);
    }

    public void loadMySuns(boolean isMyList, int pageNo, int pageSize) {
        this.isMyList = isMyList;
        model.loadMyShareOrders(UserInfoStore.getUserId(), pageNo, pageSize);
    }

    public void submitRpValue(int position, String id) {
        this.position = position;
        model.submitRpValue(id);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The base call dismisses loading and toasts the 800000, 300000 and 500000 statuses before
        // the URL-specific handling below.
        super.onSuccess(response);
        switch (response.getUrl()) {
            case "http://api.shop.example/userSun/list":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    // Both list URLs parse the same shape: the userSuns array into ShareOrderVo
                    // items, plus noSunCount and mySunCount, each 0 when absent.
                    view.showShareOrders(isMyList, JSON.parseArray(response.getResult().optJSONArray("userSuns").toString(), ShareOrderVo.class), response.getResult().optInt("noSunCount", 0), response.getResult().optInt("mySunCount", 0));
                } else {
                    // A non-success reply passes the server message to the view's dialog, together
                    // with the saved isMyList flag.
                    view.showDialog(isMyList, null, response.getMessage());
                }
                break;
            case "http://api.shop.example/userSun/mySunList":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    view.showShareOrders(isMyList, JSON.parseArray(response.getResult().optJSONArray("userSuns").toString(), ShareOrderVo.class), response.getResult().optInt("noSunCount", 0), response.getResult().optInt("mySunCount", 0));
                } else {
                    view.showDialog(isMyList, null, response.getMessage());
                }
                break;
            case "http://api.shop.example/userSun/rpValue":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    // Only a success reply tells the view to update the count at the saved
                    // position. A failure gets only the base toast, if its status has one.
                    view.showShareCount(position);
                }
                break;
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        super.onError(url, error);
        switch (url) {
            case "http://api.shop.example/userSun/list":
                // A network error on either list shows the dialog with the localized network_error
                // string after the base toast. An rpValue failure gets only the toast.
                view.showDialog(isMyList, null, context.getResources().getString(R.string.network_error));
                break;
            case "http://api.shop.example/userSun/mySunList":
                view.showDialog(isMyList, null, context.getResources().getString(R.string.network_error));
                break;
        }
    }
}
