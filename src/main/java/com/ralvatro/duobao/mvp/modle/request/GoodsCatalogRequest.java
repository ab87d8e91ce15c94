package com.ralvatro.duobao.mvp.modle.request;

public interface GoodsCatalogRequest {

    /**
     * 分类列表
     * @param pageNo
     * @param pageSize
     */
    void loadCatalogGoods(int pageNo, int pageSize);

    void loadGoodsByCatalog(String catalogCode, int pageNo, int pageSize);

    /**
     * 添加购物车
     * @param userId
     * @param goodsId
     */
    void addToCart(String userId, String goodsId, String periodNo);
}
