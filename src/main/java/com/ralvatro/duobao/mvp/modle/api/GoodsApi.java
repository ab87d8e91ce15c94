package com.ralvatro.duobao.mvp.modle.api;

/**
 * Count and cellPrice are passed as strings, not numbers.
 */
public interface GoodsApi {

	void submitGoods(String type, String goodsId, String count, String cellPrice);
}
