package com.ralvatro.duobao.adapter;

import android.view.View;

import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;

/**
 * Increments the quantity of the captured row by one; any upper bound is left to updateCount.
 */
class CartAdapter$3 implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    
    CartAdapter$3(CartAdapter adapter1, int i) {
        adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        CartAdapter adapter = this.adapter;
        int i = position;
        // The count is read fresh from the model, so two quick taps add two.
        adapter.updateCount(i, ((ShoppingCartVO)adapter.carts.get(i)).getPartNumber() + 1);
    }
}
