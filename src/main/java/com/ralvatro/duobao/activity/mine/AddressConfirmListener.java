/*
 * A dialog callback for the address list: on code 1 it passes the selected address's id and the
 * winning order's number to the presenter's setOrderAddress, and other codes do nothing.
 */
package com.ralvatro.duobao.activity.mine;

import com.ralvatro.duobao.interfaces.DialogCallback;

class AddressConfirmListener implements DialogCallback {

    final AddressListActivity activity;

    AddressConfirmListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialog(int code) {
        if (code == 1) {
            activity.presenter.setOrderAddress(activity.selectedAddress.getUserAddressId(), activity.winningDetail.getOrderNo());
        }
    }
}
