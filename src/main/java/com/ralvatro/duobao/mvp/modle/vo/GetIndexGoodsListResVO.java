/*
 * Wraps the list of goods entries for the home listing so the whole list can pass between Android
 * components as one Parcelable. The list is the only state. writeToParcel stores it as a typed
 * list, and the Parcel constructor rebuilds it with IndexSellGoodsInfoVO.CREATOR, so each element
 * follows that class's own field order.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 首页商品列表实体类
 */
public class GetIndexGoodsListResVO implements Parcelable {

    private ArrayList<IndexSellGoodsInfoVO> indexSellGoodsInfoVOList;

    public ArrayList<IndexSellGoodsInfoVO> getIndexSellGoodsInfoVOList() {
        return indexSellGoodsInfoVOList;
    }

    public void setIndexSellGoodsInfoVOList(ArrayList<IndexSellGoodsInfoVO> indexSellGoodsInfoVOList) {
        this.indexSellGoodsInfoVOList = indexSellGoodsInfoVOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list comes back as null after the round trip, and an empty one as empty.
        dest.writeTypedList(this.indexSellGoodsInfoVOList);
    }

    public GetIndexGoodsListResVO() {
    }

    protected GetIndexGoodsListResVO(Parcel in) {
        this.indexSellGoodsInfoVOList = in.createTypedArrayList(IndexSellGoodsInfoVO.CREATOR);
    }

    public static final Parcelable.Creator<GetIndexGoodsListResVO> CREATOR = new Parcelable.Creator<GetIndexGoodsListResVO>() {
        @Override
        public GetIndexGoodsListResVO createFromParcel(Parcel source) {
            return new GetIndexGoodsListResVO(source);
        }

        @Override
        public GetIndexGoodsListResVO[] newArray(int size) {
            return new GetIndexGoodsListResVO[size];
        }
    };
}
