/*
 * Opens the goods detail screen for a tapped row of the lucky record list.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;

class LuckyRecordItemClickListener implements AdapterView.OnItemClickListener {

    final LuckyRecordActivity activity;

    LuckyRecordItemClickListener(LuckyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the activity's adapter directly; the item is cast to WinningDetail, and
        // only its period number is passed on, as "extra_periodNo".
        WinningDetail detail = (WinningDetail) activity.adapter.getItem(position);
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("extra_periodNo", detail.getPeriodNo());
        activity.startActivity(intent);
    }
}
