/*
 * Caches the image, title, container, percentage text, progress bar and buy button of one
 * GoodsAdapter row; BuyClickListener passes its image to the fly animation.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

class GoodsViewHolder {
    final GoodsAdapter owner;
    ImageView image;

    TextView titleText;
    LinearLayout container;
    TextView percentText;
    RoundCornerProgressBar progress;
    public TextView buyButton;

    GoodsViewHolder(GoodsAdapter owner) {
        this.owner = owner;
    }
}
