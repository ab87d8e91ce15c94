/*
 * Same flow as the type "3" presenter, but it requests banner type "2" and passes the parsed
 * BannerListVo to a BannerListView through showBannerList. A non-success status and a network
 * error both lead to the view's dialog with true and null texts. Only errors run the base
 * handling, which dismisses loading and shows the generic toast. Replies never produce the base
 * status toasts, because onSuccess does not call super.
 */
package com.ralvatro.duobao.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.BannerRequest;
import com.ralvatro.duobao.mvp.modle.impl.HomeModel;
import com.ralvatro.duobao.mvp.modle.vo.BannerListVo;
import com.ralvatro.duobao.mvp.view.BannerListView;
import com.ralvatro.duobao.net.ApiResponse;

public class BannerTypeTwoPresenter extends BasePresenter {

    private BannerListView view;
    private BannerRequest model;

    public BannerTypeTwoPresenter(Context context, BannerListView view) {
        super(context);
        this.view = view;
        this.model = new HomeModel(this);
    }

    public void loadBanners() {
        model.loadBanners("2");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getUrl()) {
            case "http://api.shop.example/banner/list":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    BannerListVo vo = JSON.parseObject(response.getResult().toString(), BannerListVo.class);
                    view.showBannerList(vo);
                } else {
                    view.showDialog(true, null, null);
                }
                break;
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        super.onError(url, error);
        switch (url) {
            case "http://api.shop.example/banner/list":
                view.showDialog(true, null, null);
                break;
        }
    }
}
