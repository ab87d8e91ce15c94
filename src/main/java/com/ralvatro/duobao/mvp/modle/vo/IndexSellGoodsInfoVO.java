/*
 * Describes one goods entry in the home listing: title, list image, period, total and bought
 * counts, and id, all kept as strings. It is the element type that GetIndexGoodsListResVO parcels,
 * so its writeToParcel and Parcel constructor define each element's layout inside that list. Both
 * methods keep the sequence title, image, period, total, bought, id.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页商品列表实体类
 */
public class IndexSellGoodsInfoVO implements Parcelable {
    private String goodsTitle;
    private String listImage;
    private String periodNo;
    /**
     * Counts are kept as text. To derive progress, for example buyNumber "30" over totalNumber
     * "100" giving 30 percent, both must be parsed first, and null stays null through parcelling.
     */
    private String totalNumber;
    private String buyNumber;
    private String goodsId;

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

    public IndexSellGoodsInfoVO() {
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
        dest.writeString(this.totalNumber);
        dest.writeString(this.buyNumber);
        // goodsId is written last even though its accessors come first, matching the last read in
        // the constructor.
        dest.writeString(this.goodsId);
    }

    protected IndexSellGoodsInfoVO(Parcel in) {
        this.goodsTitle = in.readString();
        this.listImage = in.readString();
        this.periodNo = in.readString();
        this.totalNumber = in.readString();
        this.buyNumber = in.readString();
        this.goodsId = in.readString();
    }

    /**
     * GetIndexGoodsListResVO's createTypedArrayList uses this to rebuild every element of the home
     * list.
     */
    public static final Parcelable.Creator<IndexSellGoodsInfoVO> CREATOR = new Parcelable.Creator<IndexSellGoodsInfoVO>() {
        @Override
        public IndexSellGoodsInfoVO createFromParcel(Parcel source) {
            return new IndexSellGoodsInfoVO(source);
        }

        @Override
        public IndexSellGoodsInfoVO[] newArray(int size) {
            return new IndexSellGoodsInfoVO[size];
        }
    };
}
