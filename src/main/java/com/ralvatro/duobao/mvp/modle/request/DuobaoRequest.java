package com.ralvatro.duobao.mvp.modle.request;

public interface DuobaoRequest {

    /**
     * 获取参与记录列表
     * @param userId
     */
    void loadRecords(String userId);

    /**
     * 获取参与记录列表
     * @param userId
     * @param joinStatus
     */
    void loadRecordsSorted(String userId, String joinStatus);

    /**
     * 提交一元夺宝
     * @param receiveName
     * @param receiveDetailAddress
     * @param receiveMobile
     * @param goodsId
     * @param periodNo
     */
    void submitRecord(String userId, String goodsId, String periodNo, String receiveName, String receiveDetailAddress, String receiveMobile, String buyNumber);

    /**
     * 夺宝期数列表   我的参与办法
     * @param userId
     */
    void loadRecordsPage(String userId, int pageNo, int pageSize);

    /**
     * 我的参与-- 点击跳转详情页面
     * @param periodNo  期数
     */
    void loadRecordDetail(String periodNo);

    /**
     * 我的参与-- 点击参与人详情页面
     * @param periodNo  期数
     */
    void loadRecordDetailPage(String periodNo, int pageNo, int pageSize);
}
