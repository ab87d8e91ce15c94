package com.ralvatro.duobao.mvp.modle.request;

public interface GoodsInfoRequest {
    /**
     * 商品详情
     * @param periodNo
     * @param userId
     * @param goodsId
     * @param isNew
     */
    void loadGoodsInfo(String periodNo, String userId, String goodsId, String isNew);

    /**
     * 加入购物车
     * @param userId
     * @param goodsId
     * @param type
     */
    void addToCartWithPart(String userId, String goodsId, String periodNo, String partNumber, String type);
}
