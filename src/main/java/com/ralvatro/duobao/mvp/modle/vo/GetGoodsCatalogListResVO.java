/*
 * Parcelable response for the goods-catalog request holding two lists: the catalog entries and the
 * goods on sale. Both are written as typed lists and rebuilt through each element type's CREATOR,
 * in the same sequence on write and read. GoodsCatalogVO and SellGoodsInfoVO must each be
 * Parcelable with a CREATOR.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 获取商品分类列表，返回实体
 */
public class GetGoodsCatalogListResVO implements Parcelable {

    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the lists without using the getters.
     */
    List<GoodsCatalogVO> goodsCatalogVOList;
    List<SellGoodsInfoVO> sellGoodsInfoVOList;

    public List<GoodsCatalogVO> getGoodsCatalogVOList() {
        return goodsCatalogVOList;
    }

    public void setGoodsCatalogVOList(List<GoodsCatalogVO> goodsCatalogVOList) {
        this.goodsCatalogVOList = goodsCatalogVOList;
    }

    public List<SellGoodsInfoVO> getSellGoodsInfoVOList() {
        return sellGoodsInfoVOList;
    }

    public void setSellGoodsInfoVOList(List<SellGoodsInfoVO> sellGoodsInfoVOList) {
        this.sellGoodsInfoVOList = sellGoodsInfoVOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The catalog list goes first, then the sell-goods list. The Parcel carries no field
        // names, so the reading constructor must take them in this same order.
        dest.writeTypedList(this.goodsCatalogVOList);
        dest.writeTypedList(this.sellGoodsInfoVOList);
    }

    public GetGoodsCatalogListResVO() {
    }

    protected GetGoodsCatalogListResVO(Parcel in) {
        // A null list written on the other side comes back as null, not as an empty list, so
        // callers must check before iterating.
        this.goodsCatalogVOList = in.createTypedArrayList(GoodsCatalogVO.CREATOR);
        this.sellGoodsInfoVOList = in.createTypedArrayList(SellGoodsInfoVO.CREATOR);
    }

    public static final Creator<GetGoodsCatalogListResVO> CREATOR = new Creator<GetGoodsCatalogListResVO>() {
        @Override
        public GetGoodsCatalogListResVO createFromParcel(Parcel source) {
            return new GetGoodsCatalogListResVO(source);
        }

        @Override
        public GetGoodsCatalogListResVO[] newArray(int size) {
            return new GetGoodsCatalogListResVO[size];
        }
    };
}
