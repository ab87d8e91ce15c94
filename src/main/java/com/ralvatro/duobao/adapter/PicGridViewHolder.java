/*
 * Holds the image view of one PicGridAdapter cell, kept as the cell's tag for reuse.
 */
package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.widget.ForceClickImageView;

class PicGridViewHolder {
    final PicGridAdapter adapter;

    /** 图像*/
    ForceClickImageView imageView;

    PicGridViewHolder(PicGridAdapter adapter) {
        this.adapter = adapter;
    }
}
