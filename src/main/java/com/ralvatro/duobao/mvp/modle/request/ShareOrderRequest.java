package com.ralvatro.duobao.mvp.modle.request;

public interface ShareOrderRequest {

    /**
     * 晒单详情
     * @param id
     */
    void loadShareOrderDetail(String id);

    /**
     * 晒单列表
     * @param id
     * @param showSize
     */
    void loadShareOrders(String id, String showSize);

    /**
     * 提交晒单
     * @param goodsTitle
     * @param content
     * @param imgUrls
     * @param goodsId
     * @param periodNo
     */
    void createShareOrder(String userId, String goodsId, String periodNo, String goodsTitle, String content, String imgUrls, String orderNo);

    /**
     * 我的晒单列表
     * @param userId
     */
    void loadMyShareOrders(String userId, int pageIndex, int pageSize);

    /**
     * 晒单 rpValue
     * @param id  晒单id
     */
    void submitRpValue(String id);

    /**
     * 未晒单列表
     * @param userId
     */
    void loadNoShareOrders(String userId, int pageIndex, int pageSize);
}
