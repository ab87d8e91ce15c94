/*
 * A logout confirmation callback: code 1 calls UserInfoStore.logout and then closes the settings
 * screen, and every other code leaves everything as it is.
 */
package com.ralvatro.duobao.activity.mine;

import com.ralvatro.duobao.interfaces.DialogCallback;
import com.ralvatro.duobao.store.UserInfoStore;

class SetLogoutCallback implements DialogCallback {

    final SetActivity activity;

    SetLogoutCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialog(int code) {
        switch (code) {
            case 1:
                UserInfoStore.logout();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
