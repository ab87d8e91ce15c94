/*
 * Carries one unshared order item (goods, period, order number and winning details) and parcels it
 * for passing between Android components. The fields are written by writeToParcel and read by the
 * Parcel constructor in one fixed order, which differs from the declaration order.
 * NoShareOrderVoCreator invokes that constructor on unmarshalling.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 未分享primary item对象
 */
public class NoShareOrderVo implements Parcelable {

    private String goodsTitle;
    private int buyNumber;
    private String periodNo;
    private String goodsImage;
    private String goodsId;
    private String orderNo;
    private int winningBuyTimes;
    private String winningNo;
    private String openTime;

    public int getWinningBuyTimes() {
        return winningBuyTimes;
    }

    public void setWinningBuyTimes(int winningBuyTimes) {
        this.winningBuyTimes = winningBuyTimes;
    }

    public String getWinningNo() {
        return winningNo;
    }

    public void setWinningNo(String winningNo) {
        this.winningNo = winningNo;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * No-argument constructor for setter-based building, where the ints start at 0 and the Strings
     * at null.
     */
    public NoShareOrderVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the wire format: goodsTitle, buyNumber, periodNo, goodsImage, goodsId,
        // orderNo, winningNo and openTime, then winningBuyTimes last even though it is declared
        // earlier.
        dest.writeString(this.goodsTitle);
        dest.writeInt(this.buyNumber);
        dest.writeString(this.periodNo);
        dest.writeString(this.goodsImage);
        dest.writeString(this.goodsId);
        dest.writeString(this.orderNo);
        dest.writeString(this.winningNo);
        dest.writeString(this.openTime);
        dest.writeInt(this.winningBuyTimes);
    }

    protected NoShareOrderVo(Parcel in) {
        // Mirrors writeToParcel read for read, because reading an int where a String was written
        // would shift every later field.
        this.goodsTitle = in.readString();
        this.buyNumber = in.readInt();
        this.periodNo = in.readString();
        this.goodsImage = in.readString();
        this.goodsId = in.readString();
        this.orderNo = in.readString();
        this.winningNo = in.readString();
        this.openTime = in.readString();
        this.winningBuyTimes = in.readInt();
    }

    /**
     * The platform finds this public static CREATOR by name when unmarshalling, and it delegates
     * to NoShareOrderVoCreator.
     */
    public static final Parcelable.Creator<NoShareOrderVo> CREATOR = new NoShareOrderVoCreator();
}
