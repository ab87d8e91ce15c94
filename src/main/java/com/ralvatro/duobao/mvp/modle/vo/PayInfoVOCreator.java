/*
 * Rebuilds PayInfoVO from a Parcel through its protected constructor and allocates typed arrays
 * for the platform.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class PayInfoVOCreator implements Parcelable.Creator<PayInfoVO> {
    @Override
    public PayInfoVO createFromParcel(Parcel source) {
        return new PayInfoVO(source);
    }

    @Override
    public PayInfoVO[] newArray(int size) {
        return new PayInfoVO[size];
    }
}
