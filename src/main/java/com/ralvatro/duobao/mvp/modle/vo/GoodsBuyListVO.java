/*
 * Holds one purchase's buy count, pay time and list of number strings. It uses Java serialization
 * instead of Parcelable, so fields are written with their names and types rather than in a
 * hand-kept order.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品购买详情实体类
 */
public class GoodsBuyListVO implements Serializable {
    private String buyTimes;
    private String payTime;
    private ArrayList<String> buyNumberList;

    public String getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(String buyTimes) {
        this.buyTimes = buyTimes;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public ArrayList<String> getBuyNumberList() {
        return buyNumberList;
    }

    public void setBuyNumberList(ArrayList<String> buyNumberList) {
        this.buyNumberList = buyNumberList;
    }
}
