/*
 * Rebuilds LoginVo from a Parcel through its protected constructor, which is reachable from the
 * same package, and allocates typed arrays.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginVoCreator implements Parcelable.Creator<LoginVo> {
    @Override
    public LoginVo createFromParcel(Parcel source) {
        return new LoginVo(source);
    }

    @Override
    public LoginVo[] newArray(int size) {
        return new LoginVo[size];
    }
}
