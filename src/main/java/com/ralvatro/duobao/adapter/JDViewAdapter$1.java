package com.ralvatro.duobao.adapter;

import android.view.View;

class JDViewAdapter$1 implements View.OnClickListener {
    final AdvertAdapter adapter;
    
    JDViewAdapter$1(AdvertAdapter advertadapter) {
        adapter = advertadapter;
    }

    /**
     * Intentionally does nothing, so taps on the advert are consumed with no effect.
     */
    @Override
    public void onClick(View view) {
    }
}
