/*
 * Builds and sends the cart and goods-catalog requests for one presenter. It implements both
 * CartRequest and GoodsCatalogRequest, so one model serves a screen that lists catalogs and also
 * edits the cart. Each method copies its arguments into a fresh HashMap keyed by the server's
 * field names and hands it, with the presenter's tag, to the inherited requester. The class keeps
 * no state between calls.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.request.CartRequest;
import com.ralvatro.duobao.mvp.modle.request.GoodsCatalogRequest;
import com.ralvatro.duobao.store.UserInfoStore;

import java.util.HashMap;

public class CartModel extends PresenterHolder implements CartRequest, GoodsCatalogRequest {
    public CartModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取商品分类目录
     * @param pageNo
     * @param pageSize
     */
    @Override
    public void loadCatalogGoods(int pageNo, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // The int page arguments are autoboxed to Integer values in the map, whereas HomeModel
        // sends its page numbers as strings.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/goods/getGoodsCatalogList", params, presenter);
    }

    /**
     * 根据类目加载商品
     * @param catalogCode 类目代码
     * @param pageNo  页码
     * @param pageSize   每页条数
     */
    @Override
    public void loadGoodsByCatalog(String catalogCode, int pageNo, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("catalogCode", catalogCode);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/goods/getGoodsInfoListByCatalogCode", params, presenter);
    }

    /**
     * 添加购物车
     * @param goodsId  商品Id
     */
    @Override
    public void addToCart(String userId, String goodsId, String periodNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("goodsId", goodsId);
        params.put("periodNo", periodNo);
        // The type is fixed to the Integer 1 here, while the five-argument add-to-cart methods
        // take it from the caller as a string; this path never sends partNumber.
        params.put("type", 1);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/shoppingCart/create", params, presenter);
    }

    /**
     * 批量删除购物车
     */
    @Override
    public void deleteCartItems(String shoppingCartIdList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shoppingCartIdList", shoppingCartIdList);
        // Unlike the other cart calls, the user id is read from UserInfoStore at call time rather
        // than taken from an argument, and the cart ids arrive as a single string.
        params.put("userId", UserInfoStore.getUserId());
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/shoppingCart/delete", params, presenter);
    }

    @Override
    public void changeCartItem(String userId, int shoppingCartId, int partNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shoppingCartId", shoppingCartId);
        // shoppingCartId and partNumber are ints, so they are boxed to Integer rather than sent as
        // strings.
        params.put("partNumber", partNumber);
        params.put("userId", userId);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/shoppingCart/change", params, presenter);
    }

    @Override
    public void loadCartList(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/shoppingCart/list", params, presenter);
    }
}
