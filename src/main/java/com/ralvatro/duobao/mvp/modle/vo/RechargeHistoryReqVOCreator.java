/*
 * Supplies RechargeHistoryReqVO.CREATOR: createFromParcel calls the protected parcel constructor,
 * allowed within the package, and newArray makes an array of nulls of the requested size.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RechargeHistoryReqVO instances from a Parcel.
 */
final class RechargeHistoryReqVOCreator implements Parcelable.Creator<RechargeHistoryReqVO> {
    @Override
    public RechargeHistoryReqVO createFromParcel(Parcel source) {
        return new RechargeHistoryReqVO(source);
    }

    @Override
    public RechargeHistoryReqVO[] newArray(int size) {
        return new RechargeHistoryReqVO[size];
    }
}
