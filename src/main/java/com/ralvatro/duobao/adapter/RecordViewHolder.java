package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

/**
 * Row holder for RecordAdapter; fields are assigned and bound by that adapter.
 */
class RecordViewHolder {
    final RecordAdapter adapter;

    ImageView iconView;

    TextView nameView;

    TextView priceView;

    TextView quantityView;

    TextView statusView;

    TextView timeView;

    /** 进度条*/
    RoundCornerProgressBar progressBar;

    TextView percentView;

    TextView dateView;

    RecordViewHolder(RecordAdapter adapter) {
        this.adapter = adapter;
    }
}
