/*
 * Holds the content and title text views for a CartGoodsAdapter row.
 */
package com.ralvatro.duobao.adapter;

import android.widget.TextView;

class TextHolder {
    final CartGoodsAdapter owner;
    TextView contentText;
    TextView titleText;

    TextHolder(CartGoodsAdapter owner) {
        this.owner = owner;
    }
}
