package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.interfaces.CartChangeCallback;

/**
 * Passes count changes from a row's count callback to the adapter through CountClickListener's adapter.
 */
class CartCountListener implements CartChangeCallback {
    final CartAdapter.CountClickListener owner;


    CartCountListener(CartAdapter.CountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(int type, int position, int count) {
        owner.adapter.updateCount(position, count);
    }
}
