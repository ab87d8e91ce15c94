package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one recent-draw row: the countdown part and the result part.
 */
class RecentLuckyViewHolder {
    final RecentLuckyAdapter adapter;

    ImageView ivImage;
    TextView tvTitle;
    LinearLayout llCountdown;
    TextView tvCountdown;
    LinearLayout llResult;
    TextView tvWinner;
    TextView tvTimes;
    TextView tvLuckyNo;
    TextView tvOpenTime;
    TextView tvStatus;
    TextView tvPeriod;
    TextView tvException;
    TextView tvTip;

    RecentLuckyViewHolder(RecentLuckyAdapter adapter) {
        this.adapter = adapter;
    }
}
