package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.duobao.activity.mine.DuoBaoNumberActivity;

/**
 * Opens the list of the user's numbers for the row's period.
 */
class PayResultAdapter$1 implements View.OnClickListener {
    final PayResultAdapter adapter;
    final int position;
    
    PayResultAdapter$1(PayResultAdapter payresultadapter, int i) {
        adapter = payresultadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DuoBaoNumberActivity.class);
        // A null items list or a stale position throws here.
        intent.putExtra("extra_data", adapter.items.get(position).getPeriodNo());
        adapter.context.startActivity(intent);
    }
}
