/*
 * Serializable row for one goods entry in the recent-draw list. It carries status, goods identity
 * and image, the current period, purchase counts and winner details, all as strings. Nothing in
 * the class relates the fields to each other or checks them.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

/**
 * 最新揭晓，返回实体
 */
public class DuobaoDetailVO implements Serializable {
	/**
	 * A three-valued code stored as text, so comparisons are string comparisons unless the value
	 * is parsed first.
	 */
	private String status;// 夺宝状态1:进行中2:商品售罄3:已揭晓
	private String goodsId;// 商品Id
	private String listImage;// 商品图片
	private String goodsTitle;// 商品标题
	private String periodNo;// 当前期号
	/**
	 * totalTimes, buyTimes and remainTimes are independent strings. For example, "100", "30" and
	 * "70" are stored exactly as received and are never checked against each other, so any sum or
	 * difference needs parsing first.
	 */
	private String totalTimes;// 总购买次数
	private String buyTimes;// 用户购买次数
	private String remainTimes;// 剩余购买次数
	/**
	 * The winner fields are plain strings with no link to status; this class does not clear or
	 * fill them for any status.
	 */
	private String winnerName;// 获奖用户昵称
	private String winnerBuyTimes;// 获奖用户购买次数

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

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

	public String getListImage() {
		return listImage;
	}

	public void setListImage(String listImage) {
		this.listImage = listImage;
	}

	public String getBuyTimes() {
		return buyTimes;
	}

	public void setBuyTimes(String buyTimes) {
		this.buyTimes = buyTimes;
	}

	public String getPeriodNo() {
		return periodNo;
	}

	public void setPeriodNo(String periodNo) {
		this.periodNo = periodNo;
	}

	public String getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(String totalTimes) {
		this.totalTimes = totalTimes;
	}

	public String getRemainTimes() {
		return remainTimes;
	}

	public void setRemainTimes(String remainTimes) {
		this.remainTimes = remainTimes;
	}

	public String getWinnerName() {
		return winnerName;
	}

	public void setWinnerName(String winnerName) {
		this.winnerName = winnerName;
	}

	public String getWinnerBuyTimes() {
		return winnerBuyTimes;
	}

	public void setWinnerBuyTimes(String winnerBuyTimes) {
		this.winnerBuyTimes = winnerBuyTimes;
	}

}
