/*
 * Holds one goods image URL and passes it between Android components as a Parcelable, writing it
 * as one string that the Parcel constructor reads back.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品图片
 */
public class GoodsImageVO implements Parcelable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public GoodsImageVO() {
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected GoodsImageVO(Parcel in) {
        this.imageUrl = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when rebuilding instances from a Parcel,
     * so it must stay public static and keep that name.
     */
    public static final Parcelable.Creator<GoodsImageVO> CREATOR = new GoodsImageVOCreator();
}
