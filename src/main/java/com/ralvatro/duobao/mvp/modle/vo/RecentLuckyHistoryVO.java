/*
 * Holds one recent winning-record entry (winner, goods, period, winning number, open time or
 * failure text) plus two client-side timer fields, and parcels all twelve fields. writeToParcel
 * and the Parcel constructor share one order that ends with totalRemainTime and isRemain, and
 * RecentLuckyHistoryVOCreator calls the constructor on unmarshalling. equals identifies entries by
 * periodNo alone, so list lookups such as contains or indexOf match by period.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 最近获得商品记录
 */
public class RecentLuckyHistoryVO implements Parcelable {
    /*是否进行计时*/
    private boolean isRemain = true;
    /*总剩余时间*/
    private long totalRemainTime;

    private String status;

    private String winningUserId;
    private String winningUserName;
    private String openTime;
    private String goodsTitle;
    private String listImage;
    private String periodNo;
    /**
     * Kept as a String here, whereas NoShareOrderVo keeps winningBuyTimes as an int.
     */
    private String winningBuyTimes;
    private String winningNo;
    private String openFailDesc;

    /**
     * A new entry starts with isRemain true and totalRemainTime 0, so timing is on until
     * setRemain(false) is called.
     */
    public RecentLuckyHistoryVO() {
    }

    public boolean isRemain() {
        return isRemain;
    }

    public void setRemain(boolean remain) {
        isRemain = remain;
    }

    public long getTotalRemainTime() {
        return totalRemainTime;
    }

    public void setTotalRemainTime(long totalRemainTime) {
        this.totalRemainTime = totalRemainTime;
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

    public String getWinningBuyTimes() {
        return winningBuyTimes;
    }

    public void setWinningBuyTimes(String winningBuyTimes) {
        this.winningBuyTimes = winningBuyTimes;
    }

    public String getWinningNo() {
        return winningNo;
    }

    public void setWinningNo(String winningNo) {
        this.winningNo = winningNo;
    }

    public String getOpenFailDesc() {
        return openFailDesc;
    }

    public void setOpenFailDesc(String openFailDesc) {
        this.openFailDesc = openFailDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWinningUserId() {
        return winningUserId;
    }

    public void setWinningUserId(String winningUserId) {
        this.winningUserId = winningUserId;
    }

    public String getWinningUserName() {
        return winningUserName;
    }

    public void setWinningUserName(String winningUserName) {
        this.winningUserName = winningUserName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.winningUserId);
        dest.writeString(this.winningUserName);
        dest.writeString(this.openTime);
        dest.writeString(this.goodsTitle);
        dest.writeString(this.listImage);
        dest.writeString(this.periodNo);
        dest.writeString(this.winningBuyTimes);
        dest.writeString(this.winningNo);
        dest.writeString(this.openFailDesc);
        dest.writeString(this.status);
        // The two timer fields go last, totalRemainTime as a long and then isRemain as one byte, 1
        // for true and 0 for false.
        dest.writeLong(this.totalRemainTime);
        dest.writeByte(this.isRemain ? (byte) 1 : (byte) 0);
    }

    protected RecentLuckyHistoryVO(Parcel in) {
        this.winningUserId = in.readString();
        this.winningUserName = in.readString();
        this.openTime = in.readString();
        this.goodsTitle = in.readString();
        this.listImage = in.readString();
        this.periodNo = in.readString();
        this.winningBuyTimes = in.readString();
        this.winningNo = in.readString();
        this.openFailDesc = in.readString();
        this.status = in.readString();
        this.totalRemainTime = in.readLong();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.isRemain = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj){

        // Equality rests only on periodNo, so two entries that both have periodNo "1001" compare
        // equal even if their winners or status differ.
        boolean isEqual = false;

        String otherID = ((RecentLuckyHistoryVO) obj).getPeriodNo();

        // TextUtils.equals also treats two null periodNo values as equal, so two entries with no
        // period number match each other.
        if(TextUtils.equals(this.periodNo,otherID)){


            isEqual = true;
        }else{

            isEqual = false;
        }

        return isEqual;

    }

    /**
     * The public static CREATOR the platform looks up by name, delegating to
     * RecentLuckyHistoryVOCreator.
     */
    public static final Creator<RecentLuckyHistoryVO> CREATOR = new RecentLuckyHistoryVOCreator();
}
