/*
 * Backs GoodsImageVO.CREATOR: createFromParcel runs the protected parcel constructor, reachable
 * from the same package, and newArray returns an array of nulls of the requested size.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds GoodsImageVO instances from a Parcel.
 */
final class GoodsImageVOCreator implements Parcelable.Creator<GoodsImageVO> {
    @Override
    public GoodsImageVO createFromParcel(Parcel source) {
        return new GoodsImageVO(source);
    }

    @Override
    public GoodsImageVO[] newArray(int size) {
        return new GoodsImageVO[size];
    }
}
