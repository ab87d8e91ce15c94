package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.interfaces.VoidCallback;
import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;

/**
 * Buy action for one goods item; it asks the presenter to add that item to the cart by goods id
 * and period number.
 */
class GoodsBuyCallback implements VoidCallback {

    final GoodsAdapter adapter;
    final IndexSellGoodsInfoVO item;

    GoodsBuyCallback(GoodsAdapter adapter, IndexSellGoodsInfoVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void perform() {
        adapter.presenter.addToCart(item.getGoodsId(), item.getPeriodNo(), "1");
    }
}
