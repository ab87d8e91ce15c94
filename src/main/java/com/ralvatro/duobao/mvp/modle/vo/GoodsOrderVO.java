/*
 * Carries the choice made before an order is confirmed: which goods, its title and list image, how
 * many buys and which period. Unlike the other goods classes here, the id, buy count and period
 * are ints, parcelled with writeInt and readInt. writeToParcel and the Parcel constructor must
 * keep the same int, string, string, int, int sequence. A mismatch misreads every field after it.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品最后确定
 */
public class GoodsOrderVO implements Parcelable {
    /**
     * Primitive fields default to 0 when never set, so after parcelling a zero goodsId or periodNo
     * cannot be told apart from an unset one.
     */
    private int goodsId;
    private String goodsTitle;
    private String listImage;
    private int buyTimes;
    private int periodNo;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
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

    public int getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(int buyTimes) {
        this.buyTimes = buyTimes;
    }

    public int getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(int periodNo) {
        this.periodNo = periodNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsTitle);
        dest.writeString(this.listImage);
        dest.writeInt(this.buyTimes);
        dest.writeInt(this.periodNo);
    }

    /**
     * Leaves the ints at 0 and the strings null until setters run.
     */
    public GoodsOrderVO() {

    }

    /**
     * Reads the values back in the order writeToParcel wrote them: goodsId, goodsTitle, listImage,
     * buyTimes, periodNo.
     */
    protected GoodsOrderVO(Parcel in) {
        this.goodsId = in.readInt();
        this.goodsTitle = in.readString();
        this.listImage = in.readString();
        this.buyTimes = in.readInt();
        this.periodNo = in.readInt();
    }

    public static final Parcelable.Creator<GoodsOrderVO> CREATOR = new Parcelable.Creator<GoodsOrderVO>() {
        @Override
        public GoodsOrderVO createFromParcel(Parcel source) {
            return new GoodsOrderVO(source);
        }

        @Override
        public GoodsOrderVO[] newArray(int size) {
            return new GoodsOrderVO[size];
        }
    };
}
