/*
 * Rebuilds RechargeHistoryResVO from a Parcel through its protected constructor and allocates
 * typed arrays when the platform unmarshals.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class RechargeHistoryResVOCreator implements Parcelable.Creator<RechargeHistoryResVO> {
    @Override
    public RechargeHistoryResVO createFromParcel(Parcel source) {
        return new RechargeHistoryResVO(source);
    }

    @Override
    public RechargeHistoryResVO[] newArray(int size) {
        return new RechargeHistoryResVO[size];
    }
}
