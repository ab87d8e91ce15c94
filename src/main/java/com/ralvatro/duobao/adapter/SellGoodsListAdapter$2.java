package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.FlyAnimationUtils;

/**
 * Add-to-cart click on a sell-goods row: a logged-in user gets the fly animation and purchase,
 * anyone else is sent to the login screen.
 */
class SellGoodsListAdapter$2 implements View.OnClickListener {
    final SellGoodsListAdapter adapter;
    final SellGoodsViewHolder holder;
    final int position;
    
    SellGoodsListAdapter$2(SellGoodsListAdapter sellgoodslistadapter, SellGoodsViewHolder sellgoodsviewholder, int i) {
        adapter = sellgoodslistadapter;
        holder = sellgoodsviewholder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Unlike GoodsAdapter$1, this checks login state directly and opens LoginActivity itself.
        if(UserInfoStore.isLoggedIn())
        {
            // The purchase runs in SellGoodsCallback after the animation, not on the click itself.
            FlyAnimationUtils.flyToTarget(adapter.context, adapter.listener.getContainer(), holder.image, adapter.listener.getContentView(), new SellGoodsCallback(adapter, holder, position));
        } else {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
