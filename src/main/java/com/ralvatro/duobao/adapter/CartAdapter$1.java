package com.ralvatro.duobao.adapter;

import android.view.View;

import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;

/**
 * Toggles the selection of one cart row; the row index is captured when the listener is bound, so
 * it must be rebound whenever rows are reused.
 */
class CartAdapter$1 implements View.OnClickListener {
    final CartAdapter adapter;
    final ItemViewHolder holder;
    final int position;
    
    CartAdapter$1(CartAdapter adapter1, ItemViewHolder iteviewholder, int i) {
        adapter = adapter1;
        holder = iteviewholder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The icon's current selected state decides the new value, so the model is set to the
        // opposite of what is shown.
        if(holder.icon.isSelected()) {
            ((ShoppingCartVO)adapter.getCarts().get(position)).setSelect(false);
        } else {
            ((ShoppingCartVO)adapter.getCarts().get(position)).setSelect(true);
        }

        // The whole list is redrawn so the icon and any totals pick up the new selection.
        adapter.notifyDataSetChanged();
    }
}
