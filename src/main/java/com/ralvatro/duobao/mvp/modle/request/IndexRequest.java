package com.ralvatro.duobao.mvp.modle.request;

public interface IndexRequest {
    /**
     * 获取Banner
     * @param type
     */
    void loadBanners(String type);

    /**
     * 获取指定页商品
     * @param pageNo
     * @param pageSize
     * @param tag
     */
    void loadIndexGoods(String pageNo, String pageSize, String tag);


    /**
     * 加入购物车
     * @param userId
     * @param goodsId
     * @param type
     */
    void addToCart(String userId, String goodsId, String periodNo, String partNumber, String type);

    /**
     * 再来一期列表
     * @param luckyNumber
     */
    void loadRecentLucky(String luckyNumber);

    /**
     * 个人再来一期列表
     * @param winningUserId
     */
    void loadUserRecentLucky(String winningUserId);

    /**
     * 获取未读消息条数
     * @param userId
     */
    void countUnreadMessages(String userId);
}
