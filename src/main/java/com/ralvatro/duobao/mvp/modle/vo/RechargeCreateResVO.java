/*
 * Reply to creating a recharge: the recharge order number, the account field as a string, creation
 * time and callback address. Unlike OrderCreateResVO it is not Parcelable, and its amount field is
 * a String rather than an int.
 */
package com.ralvatro.duobao.mvp.modle.vo;

/**
 * 充值下单返回
 */
public class RechargeCreateResVO {
    private String orderNo;
    private String account;
    private String createTime;
    private String callBackUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }
}
