package com.ralvatro.duobao.mvp.modle.request;

public interface RechargeRequest {

    /**
     * 获取充值记录列表
     * @param userId
     */
    void loadRechargeHistory(String userId);

    /**
     * 提交订单请求
     * @param userId
     * @param account  充值金额
     * @param channelType
     */
    void submitRecharge(String userId, String account, String channelType);

    /**
     * 获取充值详情
     * @param rechargeOrderNo
     */
    void loadRechargeDetail(String rechargeOrderNo);

}
