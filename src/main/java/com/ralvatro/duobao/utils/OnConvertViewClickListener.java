/*
 * A click listener that reads Integer tags from a given view under the given keys and passes them,
 * in key order, to onClickCallBack.
 */
package com.ralvatro.duobao.utils;

import android.view.View;

public abstract class OnConvertViewClickListener implements View.OnClickListener {

    private View tagView;
    private int[] tagKeys;

    public OnConvertViewClickListener(View tagView, int... tagKeys) {
        this.tagView = tagView;
        this.tagKeys = tagKeys;
    }

    public abstract void onClickCallBack(View v, int... values);

    @Override
    public void onClick(View v) {
        int len = tagKeys.length;
        int[] tagValues = new int[len];
        for (int i = 0; i < len; i++) {
            // Each key must hold an Integer tag; a null or another type fails here.
            tagValues[i] = (Integer) tagView.getTag(tagKeys[i]);
        }
        onClickCallBack(v, tagValues);
    }

}
