/*
 * Carries one share order: the poster's nickname and icon, times, the rpValue count, review
 * status, goods title and period, winning purchase count and number, text, image addresses and a
 * local praise flag. It is Parcelable, writing the fields in a fixed order that the protected
 * constructor mirrors. equals and hashCode look only at id, so a list lookup finds an entry by id
 * even when its other fields have changed.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 晒单（status: 0 审核中，1 已通过，2 未通过）
 */
public class ShareOrderVo implements Parcelable {
    private String id;
    private String nickName;
    private String icon;
    private String createTime;
    private int rpValue;
    private int status;
    private String goodsTitle;
    private String periodNo;
    private int winningBuyTimes;
    private String winningNo;
    private String openTime;
    private String content;
    /**
     * May be null. writeStringList writes a null list as a marker and createStringArrayList
     * returns null for it, so a null list stays null across parcelling.
     */
    private ArrayList<String> imagesUrl;
    /**
     * Whether this order may still be praised here; cleared once a praise succeeds.
     */
    private boolean paraise = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getRpValue() {
        return rpValue;
    }

    public void setRpValue(int rpValue) {
        this.rpValue = rpValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public int getWinningBuyTimes() {
        return winningBuyTimes;
    }

    public void setWinningBuyTimes(int winningBuyTimes) {
        this.winningBuyTimes = winningBuyTimes;
    }

    public String getWinningNo() {
        return winningNo;
    }

    public void setWinningNo(String winningNo) {
        this.winningNo = winningNo;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(ArrayList<String> imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    /**
     * A new object starts at true from the field initializer; the parcel constructor then
     * overwrites it with the parcelled byte.
     */
    public boolean isParaise() {
        return paraise;
    }

    public void setParaise(boolean paraise) {
        this.paraise = paraise;
    }

    public ShareOrderVo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes are the parcel layout: thirteen values and then the praise byte, read back
        // by the constructor in the same order. Adding a field to only one of the two methods
        // shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.icon);
        dest.writeString(this.createTime);
        dest.writeInt(this.rpValue);
        dest.writeInt(this.status);
        dest.writeString(this.goodsTitle);
        dest.writeString(this.periodNo);
        dest.writeInt(this.winningBuyTimes);
        dest.writeString(this.winningNo);
        dest.writeString(this.openTime);
        dest.writeString(this.content);
        dest.writeStringList(this.imagesUrl);
        // Stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.paraise ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected ShareOrderVo(Parcel in) {
        this.id = in.readString();
        this.nickName = in.readString();
        this.icon = in.readString();
        this.createTime = in.readString();
        this.rpValue = in.readInt();
        this.status = in.readInt();
        this.goodsTitle = in.readString();
        this.periodNo = in.readString();
        this.winningBuyTimes = in.readInt();
        this.winningNo = in.readString();
        this.openTime = in.readString();
        this.content = in.readString();
        this.imagesUrl = in.createStringArrayList();
        // Any non-zero byte reads back as true, so a written 1 restores true and a written 0
        // restores false.
        this.paraise = in.readByte() != 0;
    }

    /**
     * Two share orders are the same order when their ids match, so a list can find the entry that
     * an updated copy replaces.
     */
    @Override
    public boolean equals(Object obj) {
        // A null or non-ShareOrderVo argument fails the instanceof test and gives false.
        // TextUtils.equals treats two null ids as equal, so two orders without ids compare equal.
        // For example, an order with id "7" equals a praised copy with id "7", whatever their
        // paraise values.
        return obj instanceof ShareOrderVo && TextUtils.equals(id, ((ShareOrderVo) obj).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals, so equal orders share a hash; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Found by name by the platform when unparcelling.
     */
    public static final Parcelable.Creator<ShareOrderVo> CREATOR = new ShareOrderVoCreator();
}
