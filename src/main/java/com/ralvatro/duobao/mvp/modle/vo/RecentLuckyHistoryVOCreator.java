/*
 * Rebuilds RecentLuckyHistoryVO from a Parcel through its protected constructor and allocates
 * typed arrays when the platform unmarshals.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class RecentLuckyHistoryVOCreator implements Parcelable.Creator<RecentLuckyHistoryVO> {
    @Override
    public RecentLuckyHistoryVO createFromParcel(Parcel source) {
        return new RecentLuckyHistoryVO(source);
    }

    @Override
    public RecentLuckyHistoryVO[] newArray(int size) {
        return new RecentLuckyHistoryVO[size];
    }
}
