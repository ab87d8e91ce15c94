/*
 * Holds goods details for one period (title, list image, period number, total and bought counts,
 * and goods id) and parcels them for Android components. writeToParcel and the Parcel constructor
 * follow the same order, with Strings and ints interleaved, and SellGoodsInfoVOCreator calls the
 * constructor on unmarshalling.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情
 */
public class SellGoodsInfoVO implements Parcelable {
    private String goodsTitle;
    private String listImage;
    private String periodNo;
    /**
     * No relation between totalNumber and buyNumber is enforced here, and both start at 0.
     */
    private int totalNumber;
    private int buyNumber;
    private String goodsId;

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    /**
     * No-argument constructor for setter-based building, where the Strings start as null.
     */
    public SellGoodsInfoVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsTitle);
        dest.writeString(this.listImage);
        dest.writeString(this.periodNo);
        // totalNumber is written before buyNumber, and since both are ints, swapping these writes
        // without swapping the reads would quietly exchange the two counts.
        dest.writeInt(this.totalNumber);
        dest.writeInt(this.buyNumber);
        dest.writeString(this.goodsId);
    }

    protected SellGoodsInfoVO(Parcel in) {
        this.goodsTitle = in.readString();
        this.listImage = in.readString();
        this.periodNo = in.readString();
        this.totalNumber = in.readInt();
        this.buyNumber = in.readInt();
        this.goodsId = in.readString();
    }

    public static final Parcelable.Creator<SellGoodsInfoVO> CREATOR = new SellGoodsInfoVOCreator();
}
