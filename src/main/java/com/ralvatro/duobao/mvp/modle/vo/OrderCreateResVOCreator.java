/*
 * Backs OrderCreateResVO.CREATOR: createFromParcel calls the protected parcel constructor,
 * reachable within the package, and newArray returns an array of nulls.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds OrderCreateResVO instances from a Parcel.
 */
final class OrderCreateResVOCreator implements Parcelable.Creator<OrderCreateResVO> {
    @Override
    public OrderCreateResVO createFromParcel(Parcel source) {
        return new OrderCreateResVO(source);
    }

    @Override
    public OrderCreateResVO[] newArray(int size) {
        return new OrderCreateResVO[size];
    }
}
