package com.ralvatro.duobao.adapter;

import android.view.View;

import com.ralvatro.duobao.utils.OnConvertViewClickListener;

class LootSecondAdapter$1 extends OnConvertViewClickListener {
    final CountDownAdapter adapter;
    
    LootSecondAdapter$1(CountDownAdapter countdownadapter, View view, int... ai) {
        super(view, ai);
        adapter = countdownadapter;
    }

    /**
     * Intentionally empty, so clicks on the registered views have no effect.
     */
    @Override
    public void onClickCallBack(View view, int... ai) {
    }
}
