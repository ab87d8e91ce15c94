package com.ralvatro.duobao.adapter;

import android.view.View;

import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.utils.CommonUtils;

/**
 * Opens the quantity dialog for one cart row, seeded with its current part number and its
 * remaining number.
 */
class CartAdapter$4 implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    
    CartAdapter$4(CartAdapter adapter1, int i) {
        adapter = adapter1;
        position = i;
    }

    @Override
    public void onClick(View view) {
        CartAdapter adapter = this.adapter;
        // The remaining number is passed with the current count so the dialog has both values; the
        // result comes back through CartCountListener.
        CommonUtils.showQuantityDialog(adapter.context, position, ((ShoppingCartVO)adapter.carts.get(position)).getPartNumber(), ((ShoppingCartVO)this.adapter.carts.get(position)).getRemainNumber(), new CartCountListener(this));
    }
}
