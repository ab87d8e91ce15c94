/*
 * Result of creating an order: order number, amount to pay, balance amount, a balance-pay flag
 * held as an int, creation time and callback address. It implements Parcelable. writeToParcel
 * writes the six fields in a fixed order, and the protected Parcel constructor reads them back in
 * that same order. OrderCreateResVOCreator reaches that constructor through CREATOR.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建订单返回
 */
public class OrderCreateResVO implements Parcelable {
    private String orderNo;
    private int payAmount;
    private int balanceAmount;
    /**
     * An int flag rather than a boolean, parcelled with writeInt like the two amounts.
     */
    private int isBalancePay;
    private String createTime;
    private String callBackUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(int balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public int getIsBalancePay() {
        return isBalancePay;
    }

    public void setIsBalancePay(int isBalancePay) {
        this.isBalancePay = isBalancePay;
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

    public OrderCreateResVO() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. A new field must go at the same position here and in
        // the Parcel constructor. Otherwise every later read shifts; for example, payAmount would
        // receive balanceAmount's value.
        dest.writeString(this.orderNo);
        dest.writeInt(this.payAmount);
        dest.writeInt(this.balanceAmount);
        dest.writeInt(this.isBalancePay);
        dest.writeString(this.createTime);
        dest.writeString(this.callBackUrl);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected OrderCreateResVO(Parcel in) {
        this.orderNo = in.readString();
        this.payAmount = in.readInt();
        this.balanceAmount = in.readInt();
        this.isBalancePay = in.readInt();
        this.createTime = in.readString();
        this.callBackUrl = in.readString();
    }

    /**
     * Found by name by the platform when unparcelling.
     */
    public static final Parcelable.Creator<OrderCreateResVO> CREATOR = new OrderCreateResVOCreator();
}
