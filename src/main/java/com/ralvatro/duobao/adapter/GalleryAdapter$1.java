package com.ralvatro.duobao.adapter;

import android.view.View;

/**
 * Forwards a row click to the adapter's item listener with the row view and the position captured
 * at bind time.
 */
class GalleryAdapter$1 implements View.OnClickListener {
    final GalleryAdapter adapter;
    final ProgressGoodsViewHolder holder;
    final int position;
    
    GalleryAdapter$1(GalleryAdapter progressgoodsadapter, ProgressGoodsViewHolder progressgoodsviewholder, int i) {
        adapter = progressgoodsadapter;
        holder = progressgoodsviewholder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // A null adapter listener makes this throw, so one must be set before rows are clickable.
        adapter.listener.onItemClick(holder.itemView, position);
    }
}
