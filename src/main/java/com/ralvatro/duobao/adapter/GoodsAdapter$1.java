package com.ralvatro.duobao.adapter;

import android.view.View;

import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.FlyAnimationUtils;

/**
 * Add-to-cart click on a goods row: requires login, then plays the fly animation from the row
 * image to the cart view.
 */
class GoodsAdapter$1 implements View.OnClickListener {
    final GoodsAdapter adapter;
    final GoodsViewHolder holder;
    final IndexSellGoodsInfoVO goodsInfo;
    
    GoodsAdapter$1(GoodsAdapter goodsadapter, GoodsViewHolder goodsviewholder, IndexSellGoodsInfoVO indexsellgoodsinfovo) {
        adapter = goodsadapter;
        holder = goodsviewholder;
        goodsInfo = indexsellgoodsinfovo;
    }

    @Override
    public void onClick(View view) {
        // When requireLogin returns false nothing happens here, so the animation and purchase only
        // run for a logged-in user.
        if(UserInfoStore.requireLogin(adapter.context))
        {
            // The purchase itself runs in GoodsBuyCallback, which gets the adapter and the
            // captured goods info.
            FlyAnimationUtils.flyToTarget(adapter.context, adapter.listener.getContainer(), holder.image, adapter.listener.getContentView(), new GoodsBuyCallback(adapter, goodsInfo));
        }
    }
}
