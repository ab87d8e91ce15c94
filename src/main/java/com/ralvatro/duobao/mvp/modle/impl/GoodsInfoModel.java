/*
 * Sends the goods-detail query and the add-to-cart request made from the detail screen. Each is a
 * fresh parameter map posted through the inherited requester under the presenter's tag.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import android.text.TextUtils;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.request.GoodsInfoRequest;

import java.util.HashMap;

public class GoodsInfoModel extends PresenterHolder implements GoodsInfoRequest {
    public GoodsInfoModel(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void loadGoodsInfo(String periodNo, String userId, String goodsId, String isNew) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("periodNo", periodNo);
        // TextUtils.isEmpty is true for both null and "", so a missing userId, goodsId or isNew is
        // left out of the map entirely; periodNo is always sent, even when it is null.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }

        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goodsId", goodsId);
        }

        if (!TextUtils.isEmpty(isNew)) {
            params.put("isNew", isNew);
        }
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/goods/getGoodsInfo", params, presenter);
    }

    @Override
    public void addToCartWithPart(String userId, String goodsId, String periodNo, String partNumber, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("periodNo", periodNo);
        params.put("type", type);
        // partNumber is optional: when it is null or empty the key is omitted, while type is
        // always sent as given.
        if (!TextUtils.isEmpty(partNumber)) {
            params.put("partNumber", partNumber);
        }
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/shoppingCart/create", params, presenter);
    }
}
