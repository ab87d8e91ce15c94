package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;

/**
 * Opens the goods detail for the period of the share order at the captured position.
 */
class ShareOrderAdapter$2 implements View.OnClickListener {
    final ShareOrderAdapter adapter;

    final int position;

    ShareOrderAdapter$2(ShareOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
        // Prefixing "" turns the period number into a String extra, whatever getPeriodNo returns.
        intent.putExtra("extra_periodNo",
                "" + ((ShareOrderVo) adapter.getOrders().get(this.position)).getPeriodNo());
        intent.putExtra("isNew", "Y");
        adapter.activity.startActivity(intent);
    }
}
