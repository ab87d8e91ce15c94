package com.ralvatro.duobao.mvp.modle.pay;

/**
 * Bank pay request, filled field by field by the pay and recharge screens.
 */
public class AliPayRequest {
    public String merchantId;
    public String userId;
    public String payType;
    public String payMode;
    public String orderNo;
    public String notifyUrl;
    public String subject;
    public String body;
    public String attach;
    public String remark;
    public String clientIp;
    public String signKey;
}
