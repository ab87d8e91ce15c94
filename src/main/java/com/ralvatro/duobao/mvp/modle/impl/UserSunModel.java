/*
 * Maps share-order (userSun) operations onto separate server endpoints. These are listing all
 * share orders, listing a user's shared and unshared orders page by page, loading one detail,
 * sending an rpValue for an id, and creating a share order. No method depends on another having
 * been called first.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.request.ShareOrderRequest;

import java.util.HashMap;

/**
 * Each request builds a fresh parameter map and posts it under the presenter's tag, with the presenter
 * receiving the response.
 */
public class UserSunModel extends PresenterHolder implements ShareOrderRequest {

    public UserSunModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * showSize arrives as a String here, while the two per-user listings take int paging values;
     * the map holds Object values, so both types are stored as given.
     */
    @Override
    public void loadShareOrders(String id, String showSize) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("id", id);
        para.put("showSize", showSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userSun/list", para, presenter);
    }

    @Override
    public void loadMyShareOrders(String userId, int pageIndex, int pageSize) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("userId", userId);
        // page and showSize are stored as boxed Integers, not as strings as in loadShareOrders, so
        // the serialized form may differ between the two listings.
        para.put("page", pageIndex);
        para.put("showSize", pageSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userSun/mySunList", para, presenter);
    }

    /**
     * Takes the same parameters and keys as loadMyShareOrders; only the endpoint differs.
     */
    @Override
    public void loadNoShareOrders(String userId, int pageIndex, int pageSize) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("userId", userId);
        para.put("page", pageIndex);
        para.put("showSize", pageSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userSun/noSunlist", para, presenter);
    }

    @Override
    public void loadShareOrderDetail(String id) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("id", id);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userSun/detail", para, presenter);
    }

    /**
     * Sends only the id, with no user id attached.
     */
    @Override
    public void submitRpValue(String id) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("id", id);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userSun/rpValue", para, presenter);
    }

    @Override
    public void createShareOrder(String userId, String goodsId, String periodNo, String goodsTitle,
                             String content, String imgUrls, String orderNo) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("userId", userId);
        para.put("goodsId", goodsId);
        para.put("periodNo", periodNo);
        para.put("goodsTitle", goodsTitle);
        para.put("content", content);
        // imgUrls is sent under the key pics as one String, so several image URLs must already be
        // combined into it by the caller.
        para.put("pics", imgUrls);
        para.put("orderNo", orderNo);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/userSun/create", para, presenter);
    }

}
