/*
 * Add-to-cart action for a SellGoodsListAdapter row that reads the adapter's goods by the stored
 * position when perform runs, so it uses whatever item sits at that index then.
 */
package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.interfaces.VoidCallback;

class SellGoodsCallback implements VoidCallback {

    final SellGoodsListAdapter adapter;
    final SellGoodsViewHolder holder;
    final int position;

    SellGoodsCallback(SellGoodsListAdapter adapter, SellGoodsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void perform() {
        adapter.presenter.addToCart(adapter.goods.get(position).getGoodsId(), adapter.goods.get(position).getPeriodNo());
    }
}
