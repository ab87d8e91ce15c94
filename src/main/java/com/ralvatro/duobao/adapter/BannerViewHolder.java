/*
 * Caches the icon, title and content views of one BannerAdapter row, with a final link to that
 * adapter.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BannerViewHolder {
    final BannerAdapter owner;

    ImageView image;
    TextView titleText;
    TextView contentText;

    BannerViewHolder(BannerAdapter owner) {
        this.owner = owner;
    }
}
