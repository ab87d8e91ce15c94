/*
 * Parcelable creator for UserBonusesVo: createFromParcel calls the protected UserBonusesVo(Parcel)
 * constructor, and newArray returns an empty typed array of the requested size.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds UserBonusesVo instances from a Parcel.
 */
final class UserBonusesVoCreator implements Parcelable.Creator<UserBonusesVo> {
    @Override
    public UserBonusesVo createFromParcel(Parcel source) {
        return new UserBonusesVo(source);
    }

    @Override
    public UserBonusesVo[] newArray(int size) {
        return new UserBonusesVo[size];
    }
}
