/*
 * Sends the recent published results query through the inherited requester, using the presenter
 * both for the request tag and as the callback that receives the response.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import android.text.TextUtils;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.request.PublishedRequest;

import java.util.HashMap;

public class PublishedModel extends PresenterHolder implements PublishedRequest {
    public PublishedModel(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void loadRecentPublished(String periodNo, String pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty periodNo leaves the key out instead of sending a blank value, while
        // pageSize is always put.
        if (!TextUtils.isEmpty(periodNo)) {
            params.put("periodNo", periodNo);
        }
        params.put("pageSize", pageSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/goods/getRecentPublishedList", params, presenter);
    }
}
