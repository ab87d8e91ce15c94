/*
 * Serializable holder for one logistics stop, pairing where a shipment arrived with when, both
 * kept as unparsed strings.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

/**
 * 物流公司集合发货物流实体类
 * 
 */
public class DeliveryDetailVO implements Serializable {
	private String arriveAddress;//到达地点；
	private String arriveTime;//到达时间；

	public String getArriveAddress() {
		return arriveAddress;
	}

	public void setArriveAddress(String arriveAddress) {
		this.arriveAddress = arriveAddress;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
}
