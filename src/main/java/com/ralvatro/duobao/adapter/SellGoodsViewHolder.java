/*
 * Caches the image, title, price, progress bar, remain text and buy button of one
 * SellGoodsListAdapter row, plus a final reference to that adapter.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

class SellGoodsViewHolder {
    final SellGoodsListAdapter owner;
    ImageView image;
    TextView titleText;
    TextView priceText;
    RoundCornerProgressBar progress;
    TextView remainText;
    TextView buyButton;

    SellGoodsViewHolder(SellGoodsListAdapter owner) {
        this.owner = owner;
    }
}
