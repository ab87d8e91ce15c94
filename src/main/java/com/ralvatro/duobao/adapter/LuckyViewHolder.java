/*
 * Caches one lucky-list row's image, text and avatar views so they are found once per inflated
 * row, together with a reference to the owning adapter.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LuckyViewHolder {
    ImageView image;

    TextView title;

    TextView periodView;

    TextView countView;

    TextView progressView;

    TextView priceView;

    TextView statusView;

    TextView timeView;

    TextView nameView;

    ImageView avatar;

    final LuckyAdapter adapter;

    LuckyViewHolder(LuckyAdapter adapter) {
        this.adapter = adapter;
    }
}
