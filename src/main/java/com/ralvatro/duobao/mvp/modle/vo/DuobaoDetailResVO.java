/*
 * Serializable response for one period's detail. It holds goods identity, period number, winning
 * number, draw time, total purchase count and the list of purchase records. Every scalar is kept
 * as a String, so counts and codes need parsing before arithmetic or numeric comparison.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询夺宝详情，返回实体
 */
public class DuobaoDetailResVO implements Serializable {
	private String goodsId;// 商品Id
	private String goodsTitle;// 商品标题
	private String periodNo;// 期号
	private String winningNo;// 商品中奖号码
    private String openTime;// 开奖时间
    /**
     * A count held as text, for example "120", which must be parsed before it is added or compared
     * numerically.
     */
    private String totalBuyTimes;// 商品购买次数
    /**
     * The codes 1 and 3 arrive as text and must be compared as strings or parsed first.
     */
    private String periodStatus;//期号状态，1：进行中；3：已揭晓
	/**
	 * Declared as ArrayList, which is itself Serializable, rather than List; every GoodsBuyListVO
	 * element must also be Serializable for the whole object to serialize.
	 */
	private ArrayList<GoodsBuyListVO> goodsBuyListVOList;// 购买记录

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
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

	public String getTotalBuyTimes() {
		return totalBuyTimes;
	}

	public void setTotalBuyTimes(String totalBuyTimes) {
		this.totalBuyTimes = totalBuyTimes;
	}

	public ArrayList<GoodsBuyListVO> getGoodsBuyListVOList() {
		return goodsBuyListVOList;
	}

	public void setGoodsBuyListVOList(ArrayList<GoodsBuyListVO> goodsBuyListVOList) {
		this.goodsBuyListVOList = goodsBuyListVOList;
	}

	public String getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(String periodStatus) {
		this.periodStatus = periodStatus;
	}

}
