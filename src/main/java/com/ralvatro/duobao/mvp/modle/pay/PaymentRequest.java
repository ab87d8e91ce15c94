package com.ralvatro.duobao.mvp.modle.pay;

/**
 * WeChat pay request, filled field by field by the pay and recharge screens.
 */
public class PaymentRequest {
    public String merchantId;
    public String userId;
    public String channelId;
    public String productId;
    public String orderNo;
    public String orderTime;
    public String createTime;
    public String payToken;
    public String subject;
    public String body;
    public String amount;
    public String platform;
    public String deviceType;
    public String deviceCode;
    public String remark;
    public String clientIp;
    public String notifyUrl;
    public String signKey;
}
