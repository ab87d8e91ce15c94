/*
 * Groups four text views of one RechargeRecordAdapter row together with a reference to that
 * adapter.
 */
package com.ralvatro.duobao.adapter;

import android.widget.TextView;

class TextItemHolder {
    final RechargeRecordAdapter adapter;

    TextView titleView;

    TextView subtitleView;

    TextView dateView;

    TextView footerView;

    TextItemHolder(RechargeRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
