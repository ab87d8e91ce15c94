package com.ralvatro.duobao.adapter;

import android.view.View;

import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;

/**
 * Decrements the quantity of the captured row by one; any lower bound is left to updateCount.
 */
class CartAdapter$2 implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    
    CartAdapter$2(CartAdapter adapter1, int i) {
        adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        CartAdapter adapter = this.adapter;
        int i = position;
        // The new count is read from the model at click time, not from the view, so repeated taps
        // keep counting down.
        adapter.updateCount(i, ((ShoppingCartVO)adapter.carts.get(i)).getPartNumber() - 1);
    }
}
