/*
 * Groups the goods of one catalog under a code, a display name and a sort key. It travels as a
 * Parcelable. writeToParcel writes the three strings and then the goods list, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order, rebuilding each element
 * with SellGoodsInfoVO.CREATOR.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 购买商品实体类
 */
public class GoodsCatalogVO implements Parcelable {
    private String catalogCode;//分类类型
    private String catalogName;//分类名称
    private String catalogSort;//分类排序号
    /**
     * Declared as List but rebuilt as an ArrayList by createTypedArrayList, so any other list type
     * set here comes back as an ArrayList after parcelling. Null comes back as null.
     */
    private List<SellGoodsInfoVO> data;

    public List<SellGoodsInfoVO> getData() {
        return data;
    }

    public void setData(List<SellGoodsInfoVO> data) {
        this.data = data;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogSort() {
        return catalogSort;
    }

    public void setCatalogSort(String catalogSort) {
        this.catalogSort = catalogSort;
    }

    public GoodsCatalogVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catalogCode);
        dest.writeString(this.catalogName);
        dest.writeString(this.catalogSort);
        // The list is written last. Moving it ahead of the strings requires the same move in the
        // constructor.
        dest.writeTypedList(this.data);
    }

    protected GoodsCatalogVO(Parcel in) {
        this.catalogCode = in.readString();
        this.catalogName = in.readString();
        this.catalogSort = in.readString();
        // The element count comes from the length prefix written by writeTypedList, and each
        // element is read with SellGoodsInfoVO's own layout.
        this.data = in.createTypedArrayList(SellGoodsInfoVO.CREATOR);
    }

    public static final Parcelable.Creator<GoodsCatalogVO> CREATOR = new Parcelable.Creator<GoodsCatalogVO>() {
        @Override
        public GoodsCatalogVO createFromParcel(Parcel source) {
            return new GoodsCatalogVO(source);
        }

        @Override
        public GoodsCatalogVO[] newArray(int size) {
            return new GoodsCatalogVO[size];
        }
    };
}
