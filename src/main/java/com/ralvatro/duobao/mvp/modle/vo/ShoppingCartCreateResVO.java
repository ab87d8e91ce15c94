/*
 * Response holder with a single int count, which stays 0 until setTotalNumber assigns it.
 */
package com.ralvatro.duobao.mvp.modle.vo;

/**
 * 加入/删除购物车返回：购物车商品数
 */
public class ShoppingCartCreateResVO {
    private int totalNumber;

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
