package com.ralvatro.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Passes an image tap to the adapter together with the container and the position captured at bind
 * time.
 */
class PicGridAdapter$1 implements View.OnClickListener {
    final ShareImageAdapter adapter;
    final ViewGroup container;
    final int position;
    
    PicGridAdapter$1(ShareImageAdapter shareimageadapter, ViewGroup viewgroup, int i) {
        adapter = shareimageadapter;
        container = viewgroup;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The container is the one given when the listener was built, not the clicked view.
        adapter.onImageClick(container, position);
    }
}
