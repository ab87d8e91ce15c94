/*
 * Carries the recent prize-winning records as one Parcelable list of RecentLuckyHistoryVO entries.
 * The getter and setter hand over the list reference itself. writeToParcel writes it as a typed
 * list, and the Parcel constructor, reached through CREATOR, reads it back element by element
 * using RecentLuckyHistoryVO.CREATOR.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 最近领奖记录实体类
 */
public class GetRecentLuckyHistoryListResVO implements Parcelable {

    private ArrayList<RecentLuckyHistoryVO> recentLuckyHistoryVOList;

    public ArrayList<RecentLuckyHistoryVO> getRecentLuckyHistoryVOList() {
        return recentLuckyHistoryVOList;
    }

    public void setRecentLuckyHistoryVOList(ArrayList<RecentLuckyHistoryVO> recentLuckyHistoryVOList) {
        this.recentLuckyHistoryVOList = recentLuckyHistoryVOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.recentLuckyHistoryVOList);
    }

    public GetRecentLuckyHistoryListResVO() {
    }

    protected GetRecentLuckyHistoryListResVO(Parcel in) {
        // Yields a fresh ArrayList, or null when the sender's list was null, so callers should
        // check for null before iterating.
        this.recentLuckyHistoryVOList = in.createTypedArrayList(RecentLuckyHistoryVO.CREATOR);
    }

    public static final Parcelable.Creator<GetRecentLuckyHistoryListResVO> CREATOR = new Parcelable.Creator<GetRecentLuckyHistoryListResVO>() {
        @Override
        public GetRecentLuckyHistoryListResVO createFromParcel(Parcel source) {
            return new GetRecentLuckyHistoryListResVO(source);
        }

        @Override
        public GetRecentLuckyHistoryListResVO[] newArray(int size) {
            return new GetRecentLuckyHistoryListResVO[size];
        }
    };
}
