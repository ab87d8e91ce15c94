/*
 * Parcelable creator for ShoppingCartVO: createFromParcel calls the protected
 * ShoppingCartVO(Parcel) constructor, which is reachable because this class sits in the same
 * package.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ShoppingCartVO instances from a Parcel.
 */
final class ShoppingCartVOCreator implements Parcelable.Creator<ShoppingCartVO> {
    @Override
    public ShoppingCartVO createFromParcel(Parcel source) {
        return new ShoppingCartVO(source);
    }

    @Override
    public ShoppingCartVO[] newArray(int size) {
        return new ShoppingCartVO[size];
    }
}
