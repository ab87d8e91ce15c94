/*
 * Holds the image view and delete icon of one TakePicAdapter cell; the holder is stored as the
 * cell tag and also passed to AddPicClickListener.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;

import com.ralvatro.duobao.widget.ForceClickImageView;

class TakePicViewHolder {
    final TakePicAdapter adapter;

    /** 图片*/
    ForceClickImageView imageView;

    /** 删除图标*/
    ImageView deleteIcon;

    TakePicViewHolder(TakePicAdapter adapter) {
        this.adapter = adapter;
    }
}
