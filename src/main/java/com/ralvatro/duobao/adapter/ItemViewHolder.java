package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one row so a recycled row skips repeated findViewById lookups; the owning
 * adapter is kept for reference.
 */
class ItemViewHolder {
    final CartAdapter owner;
    LinearLayout container;
    ImageView thumb;
    ImageView icon;
    TextView status;
    TextView title;
    TextView subtitle;
    ImageView badge;
    TextView timeText;
    ImageView arrow;
    TextView price;

    ItemViewHolder(CartAdapter owner) {
        this.owner = owner;
    }
}
