/*
 * Rebuilds NoShareOrderVo from a Parcel through its protected constructor and allocates typed
 * arrays for the platform.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class NoShareOrderVoCreator implements Parcelable.Creator<NoShareOrderVo> {
    @Override
    public NoShareOrderVo createFromParcel(Parcel source) {
        return new NoShareOrderVo(source);
    }

    @Override
    public NoShareOrderVo[] newArray(int size) {
        return new NoShareOrderVo[size];
    }
}
