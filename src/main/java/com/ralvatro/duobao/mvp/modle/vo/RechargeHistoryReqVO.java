/*
 * One recharge record: order number, account string, creation time and an int pay status, with 1
 * meaning success per the class note. It is Parcelable. writeToParcel writes three strings then
 * one int, and the protected constructor reads three strings then one int, so the two must stay in
 * step. RechargeHistoryReqVOCreator supplies CREATOR.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值记录（payStatus 1 为充值成功）
 */
public class RechargeHistoryReqVO implements Parcelable {
    private String rechargeOrderNo;
    private String account;
    private String createTime;
    /**
     * Test success by comparing with 1; any other value is stored exactly as sent.
     */
    private int payStatus;

    public String getRechargeOrderNo() {
        return rechargeOrderNo;
    }

    public void setRechargeOrderNo(String rechargeOrderNo) {
        this.rechargeOrderNo = rechargeOrderNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public RechargeHistoryReqVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first and the status last. Moving one write without moving its matching read
        // would put a string's bytes into payStatus.
        dest.writeString(this.rechargeOrderNo);
        dest.writeString(this.account);
        dest.writeString(this.createTime);
        dest.writeInt(this.payStatus);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected RechargeHistoryReqVO(Parcel in) {
        this.rechargeOrderNo = in.readString();
        this.account = in.readString();
        this.createTime = in.readString();
        this.payStatus = in.readInt();
    }

    /**
     * Found by name by the platform when unparcelling.
     */
    public static final Parcelable.Creator<RechargeHistoryReqVO> CREATOR = new RechargeHistoryReqVOCreator();
}
