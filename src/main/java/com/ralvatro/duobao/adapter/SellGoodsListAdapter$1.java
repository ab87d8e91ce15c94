package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;

/**
 * Opens goods detail for the row's period.
 */
class SellGoodsListAdapter$1 implements View.OnClickListener {
    final SellGoodsListAdapter adapter;
    final int position;
    
    SellGoodsListAdapter$1(SellGoodsListAdapter sellgoodslistadapter, int i) {
        adapter = sellgoodslistadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
        // The period number is concatenated onto an empty string so the extra is always a String,
        // whatever type getPeriodNo returns.
        intent.putExtra("extra_periodNo", "" + adapter.goods.get(position).getPeriodNo());
        // The "isNew" flag is sent as the string "Y", not a boolean.
        intent.putExtra("isNew", "Y");
        adapter.context.startActivity(intent);
    }
}
