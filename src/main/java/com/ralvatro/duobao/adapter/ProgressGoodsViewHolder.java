/*
 * RecyclerView holder for GalleryAdapter rows; super(view) keeps the row as itemView, which the
 * click listener reports, and createHolder fills the four view fields after construction.
 */
package com.ralvatro.duobao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public class ProgressGoodsViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    TextView titleText;
    TextView subtitle;
    RoundCornerProgressBar progress;

    public ProgressGoodsViewHolder(View view) {
        super(view);
    }
}
