/*
 * Confirms the selected order through the adapter's presenter when the dialog reports status 1;
 * any other status is ignored.
 */
package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.interfaces.DialogCallback;

class LuckyDialogListener implements DialogCallback {
    final LuckyAdapter adapter;

    LuckyDialogListener(LuckyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDialog(int status) {
        if (status == 1)
            adapter.presenter.confirmOrder(adapter.selectedDetail.getOrderNo());
    }
}
