/*
 * Carries the result of creating a balance-deduction order across Android components by
 * implementing Parcelable. writeToParcel writes three ints and then a typed list, and the
 * protected Parcel constructor that CREATOR calls reads them back in the same sequence.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 创建抵扣订单，返回实体
 */
public class BalancePayCreateResVO implements Parcelable {

    private int payStatus;//抵扣支付金额结果
    private int partNumber;
    private int goodsNumber;

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor exactly: payStatus, partNumber,
        // goodsNumber, then the list. Moving or adding a field on one side only shifts every later
        // read.
        dest.writeInt(this.payStatus);
        dest.writeInt(this.partNumber);
        dest.writeInt(this.goodsNumber);
        // writeTypedList records a null list as a marker, and createTypedArrayList then rebuilds
        // it as null; PayInfoVO must supply its own CREATOR.
        dest.writeTypedList(this.payInfoVOList);
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public List<PayInfoVO> getPayInfoVOList() {
        return payInfoVOList;
    }

    public void setPayInfoVOList(List<PayInfoVO> payInfoVOList) {
        this.payInfoVOList = payInfoVOList;
    }

    /**
     * Declared after the accessors, but it is still the fourth value in the parcel.
     */
    private List<PayInfoVO> payInfoVOList;

    public BalancePayCreateResVO() {
    }

    protected BalancePayCreateResVO(Parcel in) {
        this.payStatus = in.readInt();
        this.partNumber = in.readInt();
        this.goodsNumber = in.readInt();
        this.payInfoVOList = in.createTypedArrayList(PayInfoVO.CREATOR);
    }

    public static final Creator<BalancePayCreateResVO> CREATOR = new Creator<BalancePayCreateResVO>() {
        @Override
        public BalancePayCreateResVO createFromParcel(Parcel source) {
            return new BalancePayCreateResVO(source);
        }

        @Override
        public BalancePayCreateResVO[] newArray(int size) {
            return new BalancePayCreateResVO[size];
        }
    };
}
