/*
 * Callbacks to show and hide progress, and one that receives a GetGoodsInfoResVO to display.
 */
package com.ralvatro.duobao.mvp.view.goods;

import com.ralvatro.duobao.mvp.modle.vo.GetGoodsInfoResVO;

/**
 * <p>描述：显示商品信息对GetGoodsInfoResVO拿到的数据进行回调处理<br>
 * 1，显示商品信息对GetGoodsInfoResVO拿到的数据进行回调处理<br>
 */
public interface GoodsInfoView {
    void showProgress();

    void showGoodsInfo(GetGoodsInfoResVO goods);

    void hideProgress();
}
