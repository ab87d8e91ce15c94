/*
 * Caches the three text views of one BuyRecordAdapter row and a final reference to that adapter.
 */
package com.ralvatro.duobao.adapter;

import android.widget.TextView;

class BuyRecordViewHolder {
    final BuyRecordAdapter owner;
    TextView timeView;
    TextView timesView;
    TextView extraView;

    BuyRecordViewHolder(BuyRecordAdapter owner) {
        this.owner = owner;
    }
}
