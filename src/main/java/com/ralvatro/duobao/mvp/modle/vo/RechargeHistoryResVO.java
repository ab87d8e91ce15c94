/*
 * Wraps the recharge-history response as a list of RechargeHistoryReqVO records and parcels the
 * list as a whole. RechargeHistoryResVOCreator rebuilds it through the Parcel constructor.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 充值记录返回
 */
public class RechargeHistoryResVO implements Parcelable {
    private ArrayList<RechargeHistoryReqVO> rechargeRecordVOList;


    public ArrayList<RechargeHistoryReqVO> getRechargeRecordVOList() {
        return rechargeRecordVOList;
    }

    public void setRechargeRecordVOList(ArrayList<RechargeHistoryReqVO> rechargeRecordVOList) {
        this.rechargeRecordVOList = rechargeRecordVOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element through its own writeToParcel,
        // without class names, so reading needs the element's CREATOR.
        dest.writeTypedList(this.rechargeRecordVOList);
    }

    public RechargeHistoryResVO() {
    }

    protected RechargeHistoryResVO(Parcel in) {
        // Uses RechargeHistoryReqVO.CREATOR to rebuild each element into a new ArrayList.
        this.rechargeRecordVOList = in.createTypedArrayList(RechargeHistoryReqVO.CREATOR);
    }

    public static final Parcelable.Creator<RechargeHistoryResVO> CREATOR = new RechargeHistoryResVOCreator();
}
