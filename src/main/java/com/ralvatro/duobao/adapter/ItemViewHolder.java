/*
 * Holds the views of one CartAdapter row: minus and plus buttons, two images, and count, title,
 * subtitle, status and remain texts, with a final link to that adapter.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
    final CartAdapter owner;
    LinearLayout container;
    ImageView minusButton;
    ImageView icon;
    TextView countText;
    TextView title;
    TextView subtitle;
    ImageView image;
    TextView statusText;
    ImageView plusButton;
    TextView remainText;

    ItemViewHolder(CartAdapter owner) {
        this.owner = owner;
    }
}
