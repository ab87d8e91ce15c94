/*
 * Loads the banner list for banner type "3" through HomeModel and hands it to a BannerView. On
 * success the result JSON is parsed into a BannerListVo. A non-success status or a network error
 * makes the view show its dialog with true and no texts. onSuccess skips the base handling, so
 * this request never shows a status toast. onError keeps the base handling, so a failure shows the
 * generic toast before the dialog.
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
import com.ralvatro.duobao.mvp.view.BannerView;
import com.ralvatro.duobao.net.ApiResponse;

public class BannerTypeThreePresenter extends BasePresenter {

    private BannerView view;
    private BannerRequest model;

    public BannerTypeThreePresenter(Context context, BannerView view) {
        super(context);
        this.view = view;
        this.model = new HomeModel(this);
    }

    public void loadBanners() {
        model.loadBanners("3");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getUrl()) {
            case "http://api.shop.example/banner/list":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    BannerListVo vo = JSON.parseObject(response.getResult().toString(), BannerListVo.class);
                    view.showBanners(vo);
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
