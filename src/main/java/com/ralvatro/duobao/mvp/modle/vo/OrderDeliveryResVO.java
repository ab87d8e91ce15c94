/*
 * Logistics reply for one order: tracking number, carrier name and carrier phone as strings, plus
 * a list of DeliveryDetailVO steps. The fields have no initializers, so a getter returns null for
 * any field the setters never filled.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.util.List;

/**
 * 物流详情返回
 */
public class OrderDeliveryResVO {
    private String logisticsNo;
    private String logisticsCompany;
    private String logisticsPhone;
    /**
     * The getter returns this same list instance, not a copy, so changes made through it alter
     * this object.
     */
    private List<DeliveryDetailVO> deliveryDetailVOList;

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    public void setLogisticsPhone(String logisticsPhone) {
        this.logisticsPhone = logisticsPhone;
    }

    public List<DeliveryDetailVO> getDeliveryDetailVOList() {
        return deliveryDetailVOList;
    }

    public void setDeliveryDetailVOList(List<DeliveryDetailVO> deliveryDetailVOList) {
        this.deliveryDetailVOList = deliveryDetailVOList;
    }
}
