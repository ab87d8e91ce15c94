/*
 * Loads the recently published list in pages. loadRecentPublished stores the refresh flag,
 * optionally shows a loading message and asks PublishedModel for the page. onSuccess parses the
 * matching response and passes the flag and result to the view. A reply with another status and
 * any failed request both end in view.showNetworkError.
 */
package com.ralvatro.duobao.mvp.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.PublishedModel;
import com.ralvatro.duobao.mvp.modle.request.PublishedRequest;
import com.ralvatro.duobao.mvp.modle.vo.GetRecentPublishedListResVO;
import com.ralvatro.duobao.mvp.view.goods.RecentPublishedView;
import com.ralvatro.duobao.net.ApiResponse;

public class RecentPublishedPresenter extends BasePresenter {
    private RecentPublishedView view;
    private PublishedRequest model;
    /**
     * Kept from the request to its response; a second call before the first response arrives
     * overwrites it.
     */
    private boolean refresh = false;

    public RecentPublishedPresenter(Context context, RecentPublishedView view) {
        super(context);
        this.view = view;
        model = new PublishedModel(this);
    }

    public void loadRecentPublished(String periodNo,
                                    String pageSize, boolean isShowLoading, boolean isRefresh) {
        if (isShowLoading) {
            showLoading("正在加载...");
        }
        this.refresh = isRefresh;
        // No page number is sent: the model gets only periodNo and pageSize.
        model.loadRecentPublished(periodNo, pageSize);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        switch (apiResponse.getUrl()) {
            case "http://api.shop.example/goods/getRecentPublishedList":
                if (TextUtils
                        .equals(apiResponse.getStatus(), "000000")) {
                    GetRecentPublishedListResVO recentPublished = JSON
                            .parseObject(apiResponse.getResult().toString(),
                                    GetRecentPublishedListResVO.class);
                    view.showRecentPublished(refresh, recentPublished);
                } else {
                    // A reply with any status other than "000000" is shown as a network error, the
                    // same as a failed request.
                    view.showNetworkError();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String url, VolleyError volleyError) {
        super.onError(url, volleyError);
        view.showNetworkError();
    }
}
