package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.duobao.activity.mine.TakeShareActivity;

/**
 * Opens the share screen for an order that has not been shared yet, with request code 36.
 */
class NoShareOrderAdapter$1 implements View.OnClickListener {
    final NoShareOrderAdapter adapter;
    final int position;
    
    NoShareOrderAdapter$1(NoShareOrderAdapter noshareorderadapter, int i) {
        adapter = noshareorderadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, TakeShareActivity.class);
        intent.putExtra("extra_noshareordervo", adapter.orders.get(position));
        // This adds the same extra a second time; the later value replaces the earlier one.
        intent.putExtra("extra_noshareordervo", adapter.orders.get(position));
        // A value of 0 marks the order as not yet shared.
        intent.putExtra("extra_isshareorderd", 0);
        adapter.activity.startActivityForResult(intent, 36);
    }
}
