/*
 * Opens the goods detail screen for a tapped row of DuoBaoFragment's goods list. It passes the
 * item's period number, not a goods id, along with the isNew extra.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;

class DuoBaoItemClickListener implements AdapterView.OnItemClickListener {
    final DuoBaoFragment fragment;

    DuoBaoItemClickListener(DuoBaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the fragment's goodsAdapter by raw position and cast to
        // IndexSellGoodsInfoVO.
        IndexSellGoodsInfoVO item = (IndexSellGoodsInfoVO)this.fragment.goodsAdapter.getItem(position);
        Intent intent = new Intent(this.fragment.activity, GoodsDetailActivity.class);
        intent.putExtra("extra_periodNo", item.getPeriodNo());
        intent.putExtra("isNew", "Y");
        this.fragment.startActivity(intent);
    }
}
