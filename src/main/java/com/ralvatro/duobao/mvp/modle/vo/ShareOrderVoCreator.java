/*
 * Parcelable creator for ShareOrderVo: createFromParcel hands the Parcel to ShareOrderVo's Parcel
 * constructor, and newArray returns an empty typed array of the requested size.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ShareOrderVo instances from a Parcel.
 */
final class ShareOrderVoCreator implements Parcelable.Creator<ShareOrderVo> {
    @Override
    public ShareOrderVo createFromParcel(Parcel source) {
        return new ShareOrderVo(source);
    }

    @Override
    public ShareOrderVo[] newArray(int size) {
        return new ShareOrderVo[size];
    }
}
