package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.mvp.modle.vo.NoShareOrderVo;

/**
 * Opens goods detail for the order's period, as a new period.
 */
class NoShareOrderAdapter$2 implements View.OnClickListener {
    final NoShareOrderAdapter adapter;
    final int position;
    
    NoShareOrderAdapter$2(NoShareOrderAdapter noshareorderadapter, int i) {
        adapter = noshareorderadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
        // The empty-string concatenation makes the extra a String.
        intent.putExtra("extra_periodNo", "" + ((NoShareOrderVo)adapter.getOrders().get(position)).getPeriodNo());
        intent.putExtra("isNew", "Y");
        adapter.activity.startActivity(intent);
    }
}
