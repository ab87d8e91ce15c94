/*
 * Makes the home screen's network calls: banners, the paged index goods list, recent-winner lists,
 * add-to-cart, the unread message count and the cart goods count. It implements BannerRequest,
 * IndexRequest and CartCountRequest. Each method fills a new map and passes it, together with the
 * presenter's tag and the presenter, to the inherited requester. The class keeps no state of its
 * own.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import android.text.TextUtils;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.BannerRequest;
import com.ralvatro.duobao.mvp.modle.request.CartCountRequest;
import com.ralvatro.duobao.mvp.modle.request.IndexRequest;

import java.util.HashMap;

public class HomeModel extends PresenterHolder implements BannerRequest,
        IndexRequest, CartCountRequest {

    public HomeModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * This one method satisfies both BannerRequest and IndexRequest, which each declare the same
     * loadBanners(String) signature.
     */
    @Override
    public void loadBanners(String type) {
        HashMap<String, Object> params = new HashMap<>();
        // The banner type is sent under the key position, not type.
        params.put("position", type);

        requester.sendRequest(presenter.getTag(),"http://api.shop.example/banner/list", params, presenter);
    }

    @Override
    public void loadRecentLucky(String luckyNumber) {
        HashMap<String, Object> params = new HashMap<>();
        // luckyNumber is the only parameter; loadUserRecentLucky does the same with winningUserId
        // against a per-user endpoint.
        params.put("luckyNumber", luckyNumber);
        requester.sendRequest(presenter.getTag(),"http://api.shop.example/goods/getRecentLuckyHistoryList", params, presenter);
    }

    @Override
    public void loadUserRecentLucky(String winningUserId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("winningUserId", winningUserId);
        requester.sendRequest(presenter.getTag(),"http://api.shop.example/goods/getUserRecentLuckyHistory", params, presenter);
    }


    @Override
    public void loadIndexGoods(String pageNo, String pageSize, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The tag argument is sent as sortRule, and the page values stay strings exactly as the
        // caller passed them.
        params.put("sortRule", tag);

        requester.sendRequest(presenter.getTag(),"http://api.shop.example/goods/getIndexGoodsList", params, presenter);
    }

    @Override
    public void addToCart(String userId, String goodsId, String periodNo, String partNumber, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("periodNo", periodNo);
        params.put("type", type);
        // As in GoodsInfoModel, a null or empty partNumber is dropped, while the other four keys
        // are always sent.
        if (!TextUtils.isEmpty(partNumber)) {
            params.put("partNumber", partNumber);
        }
        requester.sendRequest(presenter.getTag(),"http://api.shop.example/shoppingCart/create", params, presenter);
    }

    @Override
    public void countUnreadMessages(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The unread count and the cart goods count both take only userId.
        requester.sendRequest(presenter.getTag(),"http://api.shop.example/unreadSystemMsgCount/", params, presenter);
    }

    @Override
    public void loadCartGoodsNumber(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        requester.sendRequest(presenter.getTag(),"http://api.shop.example/shoppingCart/getShoppingCartGoodsNumber", params, presenter);
    }
}
