/*
 * Caches the banner image view of one BannerImageAdapter row, keeping a final reference to that
 * adapter.
 */
package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.widget.ForceClickImageView;

class BannerImageViewHolder {
    final BannerImageAdapter owner;
    ForceClickImageView image;

    BannerImageViewHolder(BannerImageAdapter owner) {
        this.owner = owner;
    }
}
