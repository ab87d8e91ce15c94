/*
 * Holds the period number and goods title of a user's most recent win, both strings that stay null
 * until their setters run.
 */
package com.ralvatro.duobao.mvp.modle.vo;

/**
 * 用户最近中奖（periodNo 为空表示没有）
 */
public class GetUserRecentLuckyHistoryResVO {
    private String periodNo;
    private String goodsTitle;

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }
}
