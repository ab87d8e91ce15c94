/*
 * Serializable record of one winning entry: order and period numbers, goods title and image, buy
 * count, order status, and the consignee's name, phone and address, all held as Strings. It can be
 * passed whole in an Intent extra or Bundle; accessors do no checking.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

/**
 * 中奖记录（orderStatus: -1 待领奖，0 未发货，1 已发货，2 已弃权，3 已签收）
 */
public class WinningDetail implements Serializable {
    private String orderNo;
    private String periodNo;
    private String goodsTitle;
    private String listImage;
    /**
     * A String, so any count arithmetic needs it parsed first.
     */
    private String buyTimes;
    /**
     * The status codes arrive as strings, so match them with string equality such as
     * "-1".equals(status), not an int comparison.
     */
    private String orderStatus;
    private String consignee;
    private String phone;
    private String address;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(String buyTimes) {
        this.buyTimes = buyTimes;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
