package com.ralvatro.duobao.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ralvatro.duobao.utils.CommonUtils;

/**
 * Only the placeholder cell, whose entry equals ADD_PIC_TAG, starts the camera; clicks on real
 * pictures are ignored.
 */
class TakePicAdapter$1 implements View.OnClickListener {
    final TakePicAdapter adapter;

    final int position;

    final TakePicViewHolder viewHolder;

    TakePicAdapter$1(TakePicAdapter adapter, int position, TakePicViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    public void onClick(View v) {
        if (TextUtils.equals((CharSequence) adapter.paths.get(position), TakePicAdapter.ADD_PIC_TAG)) {
            // The keyboard is hidden before the photo flow starts.
            CommonUtils.hideKeyboard(adapter.context, viewHolder.imageView);
            adapter.presenter.onRefresh();
        }
    }
}
