/*
 * Declares the single call that asks the server for a user's cart goods count.
 */
package com.ralvatro.duobao.mvp.modle.request;

public interface CartCountRequest {
    /**
     * 获取购物车数量
     */
    void loadCartGoodsNumber(String userId);
}
