/*
 * Bundles what the payment step shows, namely the goods title, period number, buy count and the
 * list of bought numbers, and parcels them in that order. writeToParcel and the Parcel constructor
 * must stay aligned, and PayInfoVOCreator calls the constructor on unmarshalling.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 支付时信息封装
 */
public class PayInfoVO implements Parcelable {
    private String goodsTitle;
    private String periodNo;
    private int buyTimes;
    private List<String> buyNumberList;

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public int getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(int buyTimes) {
        this.buyTimes = buyTimes;
    }

    public List<String> getBuyNumberList() {
        return buyNumberList;
    }

    public void setBuyNumberList(List<String> buyNumberList) {
        this.buyNumberList = buyNumberList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsTitle);
        dest.writeString(this.periodNo);
        dest.writeInt(this.buyTimes);
        // writeStringList stores a length and then each string, and a null list is written with
        // length -1.
        dest.writeStringList(this.buyNumberList);
    }

    public PayInfoVO() {
    }

    protected PayInfoVO(Parcel in) {
        this.goodsTitle = in.readString();
        this.periodNo = in.readString();
        this.buyTimes = in.readInt();
        // createStringArrayList builds a new ArrayList from the parcelled strings, or returns null
        // when -1 was written.
        this.buyNumberList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PayInfoVO> CREATOR = new PayInfoVOCreator();
}
