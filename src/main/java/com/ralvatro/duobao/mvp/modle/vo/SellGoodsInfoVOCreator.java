/*
 * Rebuilds SellGoodsInfoVO from a Parcel through its protected constructor and allocates typed
 * arrays for the platform.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class SellGoodsInfoVOCreator implements Parcelable.Creator<SellGoodsInfoVO> {
    @Override
    public SellGoodsInfoVO createFromParcel(Parcel source) {
        return new SellGoodsInfoVO(source);
    }

    @Override
    public SellGoodsInfoVO[] newArray(int size) {
        return new SellGoodsInfoVO[size];
    }
}
