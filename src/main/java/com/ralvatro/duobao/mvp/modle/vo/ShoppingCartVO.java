/*
 * Models one shopping-cart line (cart id, goods, period, counts, status) plus a selection flag,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes the ten
 * fields in a fixed order, the protected Parcel constructor reads them back in that same order,
 * and ShoppingCartVOCreator, held in CREATOR, calls that constructor. Getters and setters are
 * plain field access with no checks.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车商品（select 只在本地记录勾选状态）
 */
public class ShoppingCartVO implements Parcelable {
    private int shoppingCartId;
    private int goodsId;
    private int periodNo;
    private String goodsTitle;
    private String listImage;
    /**
     * Held as a String, unlike the int remainNumber and partNumber, so arithmetic with it needs
     * parsing first.
     */
    private String totalNumber;
    private int remainNumber;
    private int partNumber;
    private int goodsStatus;
    /**
     * Although only set locally, it is still written to and read from the Parcel, so the tick
     * state survives passing the item between screens.
     */
    private boolean select;

    public int getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(int shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(int periodNo) {
        this.periodNo = periodNo;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getRemainNumber() {
        return remainNumber;
    }

    public void setRemainNumber(int remainNumber) {
        this.remainNumber = remainNumber;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg constructor;
     * code that builds an item field by field uses this one.
     */
    public ShoppingCartVO() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in ShoppingCartVO(Parcel); adding, removing or
        // reordering a field in only one of the two shifts every later read onto the wrong value.
        dest.writeInt(this.shoppingCartId);
        dest.writeInt(this.goodsId);
        dest.writeInt(this.periodNo);
        dest.writeString(this.goodsTitle);
        dest.writeString(this.listImage);
        dest.writeString(this.totalNumber);
        dest.writeInt(this.remainNumber);
        dest.writeInt(this.partNumber);
        dest.writeInt(this.goodsStatus);
        // Parcel has no boolean-only write here, so the flag goes as a byte: true is 1, false is
        // 0.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected ShoppingCartVO(Parcel in) {
        this.shoppingCartId = in.readInt();
        this.goodsId = in.readInt();
        this.periodNo = in.readInt();
        this.goodsTitle = in.readString();
        this.listImage = in.readString();
        this.totalNumber = in.readString();
        this.remainNumber = in.readInt();
        this.partNumber = in.readInt();
        this.goodsStatus = in.readInt();
        // Any non-zero byte reads back as true, matching the 1 written for a selected item.
        this.select = in.readByte() != 0;
    }

    /**
     * Found by name by the platform when unparcelling.
     */
    public static final Parcelable.Creator<ShoppingCartVO> CREATOR = new ShoppingCartVOCreator();
}
