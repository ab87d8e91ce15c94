/*
 * Groups the views of one row shown by RecordAdapter, including a RoundCornerProgressBar, together
 * with a reference to that adapter so a row's views can be reached again without new lookups.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

class RecordViewHolder {
    final RecordAdapter adapter;

    ImageView iconView;

    TextView nameView;

    TextView periodView;

    TextView detailsButton;

    TextView statusView;

    TextView timeView;

    /** 进度条*/
    RoundCornerProgressBar progressBar;

    TextView actionButton;

    TextView buyTimesView;

    RecordViewHolder(RecordAdapter adapter) {
        this.adapter = adapter;
    }
}
