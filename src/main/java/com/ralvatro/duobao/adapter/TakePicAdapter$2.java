package com.ralvatro.duobao.adapter;

import android.view.View;

class TakePicAdapter$2 implements View.OnClickListener {
    final TakePicAdapter adapter;

    final int position;

    TakePicAdapter$2(TakePicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position is captured at bind time, so it must still match the list when the click
     * happens.
     */
    public void onClick(View v) {
        adapter.paths.remove(position);
        adapter.notifyDataSetChanged();
    }
}
