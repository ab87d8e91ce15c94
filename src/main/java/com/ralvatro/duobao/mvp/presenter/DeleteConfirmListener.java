/*
 * Handles the cart's delete-confirmation dialog. On confirm (1) it turns the list of cart ids into
 * a JSON array string and asks the model to delete them. Any other button value does nothing.
 */
package com.ralvatro.duobao.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.interfaces.DialogCallback;

import java.util.List;

class DeleteConfirmListener implements DialogCallback {

    final ShoppingCartPresenter presenter;
    final List items;

    DeleteConfirmListener(ShoppingCartPresenter presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void onDialog(int which) {
        switch (which) {
            case 1:
                presenter.model.deleteCartItems(JSON.toJSONString(items));
                break;
            case 0:
                break;
        }
    }
}
