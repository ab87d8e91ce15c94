/*
 * Carries the recent shared-order records as a single Parcelable list. Its elements are the same
 * RecentLuckyHistoryVO type the lucky-history container uses, so both lists share one element
 * layout and one CREATOR. writeToParcel and the Parcel constructor handle only this list, so the
 * only ordering to keep is the element class's own.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 最近晒单记录实体类
 */
public class GetRecentPublishedListResVO implements Parcelable {

    private ArrayList<RecentLuckyHistoryVO> recentPublishedVOList;

    public ArrayList<RecentLuckyHistoryVO> getRecentPublishedVOList() {
        return recentPublishedVOList;
    }

    public void setRecentPublishedVOList(ArrayList<RecentLuckyHistoryVO> recentPublishedVOList) {
        this.recentPublishedVOList = recentPublishedVOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.recentPublishedVOList);
    }

    public GetRecentPublishedListResVO() {
    }

    protected GetRecentPublishedListResVO(Parcel in) {
        // Yields null rather than an empty list when null was written.
        this.recentPublishedVOList = in.createTypedArrayList(RecentLuckyHistoryVO.CREATOR);
    }

    public static final Parcelable.Creator<GetRecentPublishedListResVO> CREATOR = new Parcelable.Creator<GetRecentPublishedListResVO>() {
        @Override
        public GetRecentPublishedListResVO createFromParcel(Parcel source) {
            return new GetRecentPublishedListResVO(source);
        }

        @Override
        public GetRecentPublishedListResVO[] newArray(int size) {
            return new GetRecentPublishedListResVO[size];
        }
    };
}
