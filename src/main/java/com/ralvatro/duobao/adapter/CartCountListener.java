package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.interfaces.CartChangeCallback;

/**
 * Passes count changes from a row's count callback to the adapter through CartAdapter$4's adapter.
 */
class CartCountListener implements CartChangeCallback {
    final CartAdapter$4 owner;


    CartCountListener(CartAdapter$4 owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(int type, int position, int count) {
        owner.adapter.updateCount(position, count);
    }
}
