/*
 * A confirmation dialog callback: when code is 1, it asks the edit screen's presenter to delete
 * the address being edited, by its id.
 */
package com.ralvatro.duobao.activity.mine;

import com.ralvatro.duobao.interfaces.DialogCallback;

class AddressDeleteListener implements DialogCallback {

    final AddressEditActivity activity;

    AddressDeleteListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialog(int code) {
        if (code == 1) {
            activity.presenter.deleteAddress(activity.address.getUserAddressId());
        }
    }
}
