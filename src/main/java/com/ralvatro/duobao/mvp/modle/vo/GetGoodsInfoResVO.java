/*
 * Holds one goods period as a user sees it: purchase progress, the user's own purchase numbers,
 * the winner's details and the draw outcome. Every field is a string except the two lists. The
 * getters and setters store and return references only, so a caller that changes a returned list
 * changes this object. The class crosses Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. Adding or moving a field means changing both methods
 * together; otherwise every later field is read into the wrong slot.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 查询中奖、晒单以及未购买实体类
 */
public class GetGoodsInfoResVO implements Parcelable{
    private String listImage;
    private String userPeriodsStatus;
    private String goodsPeriodsStatus;
    private String goodsTitle;
    private String goodsSubtitle;
    private String periodNo;
    private String totalNumber;
    private String buyNumber;
    /**
     * Nullable list of the user's purchase numbers. writeStringList and createStringArrayList
     * bring null back as null and an empty list back as empty.
     */
    private ArrayList<String> userBuyNoList;
    /**
     * Each image element is flattened by its own writeToParcel and rebuilt through
     * GoodsImageVO.CREATOR, so that class defines its layout, not this one.
     */
    private ArrayList<GoodsImageVO> goodsImageList;
    private String winningUserId;
    private String winningUserName;
    private String winningBuyTimes;
    private String winningNo;
    private String icon;
    private String openTime;
    private String openFailDesc;
    private String goodsId;
    private String status;

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getUserBuyNoSize() {
        return userBuyNoSize;
    }

    public void setUserBuyNoSize(String userBuyNoSize) {
        this.userBuyNoSize = userBuyNoSize;
    }

    /**
     * Declared after some accessors but, like listImage, written last by writeToParcel and read
     * last by the Parcel constructor. Keep it at the tail of both.
     */
    private String userBuyNoSize;////用户未购买详情


    public String getUserPeriodsStatus() {
        return userPeriodsStatus;
    }

    public void setUserPeriodsStatus(String userPeriodsStatus) {
        this.userPeriodsStatus = userPeriodsStatus;
    }

    public String getGoodsPeriodsStatus() {
        return goodsPeriodsStatus;
    }

    public void setGoodsPeriodsStatus(String goodsPeriodsStatus) {
        this.goodsPeriodsStatus = goodsPeriodsStatus;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsSubtitle() {
        return goodsSubtitle;
    }

    public void setGoodsSubtitle(String goodsSubtitle) {
        this.goodsSubtitle = goodsSubtitle;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(String buyNumber) {
        this.buyNumber = buyNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's edits show up here and in
     * anything parcelled later.
     */
    public ArrayList<String> getUserBuyNoList() {
        return userBuyNoList;
    }

    public void setUserBuyNoList(ArrayList<String> userBuyNoList) {
        this.userBuyNoList = userBuyNoList;
    }

    public ArrayList<GoodsImageVO> getGoodsImageList() {
        return goodsImageList;
    }

    public void setGoodsImageList(ArrayList<GoodsImageVO> goodsImageList) {
        this.goodsImageList = goodsImageList;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOpenFailDesc() {
        return openFailDesc;
    }

    public void setOpenFailDesc(String openFailDesc) {
        this.openFailDesc = openFailDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Each write must match the read at the same position in
        // the Parcel constructor; for example, status is the eighteenth value written and the
        // eighteenth read.
        dest.writeString(this.userPeriodsStatus);
        dest.writeString(this.goodsPeriodsStatus);
        dest.writeString(this.goodsTitle);
        dest.writeString(this.goodsSubtitle);
        dest.writeString(this.periodNo);
        dest.writeString(this.totalNumber);
        dest.writeString(this.buyNumber);
        // Lists are length-prefixed, and a null list is written with a negative length, so after
        // the round trip null and empty stay distinct.
        dest.writeStringList(this.userBuyNoList);
        dest.writeTypedList(this.goodsImageList);
        dest.writeString(this.winningUserId);
        dest.writeString(this.winningUserName);
        dest.writeString(this.winningBuyTimes);
        dest.writeString(this.winningNo);
        dest.writeString(this.icon);
        dest.writeString(this.openTime);
        dest.writeString(this.openFailDesc);
        dest.writeString(this.goodsId);
        dest.writeString(this.status);
        // These two come after every other field even though listImage is declared first. The
        // constructor reads them in the same trailing positions.
        dest.writeString(this.listImage);
        dest.writeString(this.userBuyNoSize);
    }

    /**
     * Leaves every field null until setters fill the object.
     */
    public GetGoodsInfoResVO() {
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order. Nothing here checks the
     * layout, so a parcel from a differently ordered writer yields shifted values rather than an
     * error.
     */
    protected GetGoodsInfoResVO(Parcel in) {
        this.userPeriodsStatus = in.readString();
        this.goodsPeriodsStatus = in.readString();
        this.goodsTitle = in.readString();
        this.goodsSubtitle = in.readString();
        this.periodNo = in.readString();
        this.totalNumber = in.readString();
        this.buyNumber = in.readString();
        this.userBuyNoList = in.createStringArrayList();
        // Relies on GoodsImageVO.CREATOR to rebuild each element. The result is a new ArrayList,
        // or null when null was written.
        this.goodsImageList = in.createTypedArrayList(GoodsImageVO.CREATOR);
        this.winningUserId = in.readString();
        this.winningUserName = in.readString();
        this.winningBuyTimes = in.readString();
        this.winningNo = in.readString();
        this.icon = in.readString();
        this.openTime = in.readString();
        this.openFailDesc = in.readString();
        this.goodsId = in.readString();
        this.status = in.readString();
        this.listImage = in.readString();
        this.userBuyNoSize = in.readString();
    }

    /**
     * Android looks up this static field by name when unmarshalling. createFromParcel delegates to
     * the protected constructor, and newArray sizes arrays for typed-array reads.
     */
    public static final Parcelable.Creator<GetGoodsInfoResVO> CREATOR = new Parcelable.Creator<GetGoodsInfoResVO>() {
        @Override
        public GetGoodsInfoResVO createFromParcel(Parcel source) {
            return new GetGoodsInfoResVO(source);
        }

        @Override
        public GetGoodsInfoResVO[] newArray(int size) {
            return new GetGoodsInfoResVO[size];
        }
    };
}
