/*
 * Serializable response for one period that adds the numbers a user bought to the goods, period,
 * winning number, draw time and purchase count.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询夺宝详情，返回实体
 *
 */
public class DuobaoNumberResVO implements Serializable {
	private String goodsId;// 商品Id
	private String goodsTitle;// 商品标题
	private String periodNo;// 期号
	private String winningNo;// 商品中奖号码
	/**
	 * Each bought number is a separate String element, so a match against winningNo is textual:
	 * leading zeros and spacing must agree on both sides.
	 */
	private ArrayList<String> userBuyNoList;// 用户购买号码
	private String openTime;// 开奖时间
	/**
	 * The count is a String and must be parsed before any arithmetic.
	 */
	private String totalBuyTimes;// 商品购买次数
	/**
	 * The same 1 and 3 codes as the detail response, held as text.
	 */
	private String periodStatus; //进行期状态；1：进行中；3：已揭晓；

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

	public ArrayList<String> getUserBuyNoList() {
		return userBuyNoList;
	}

	public void setUserBuyNoList(ArrayList<String> userBuyNoList) {
		this.userBuyNoList = userBuyNoList;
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

	public String getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(String periodStatus) {
		this.periodStatus = periodStatus;
	}

}
