/*
 * Whenever the notify switch changes, sends the push status through the presenter and also stores
 * it in UserInfoStore. The values are inverted: a checked switch sends and stores "0", and an
 * unchecked one "1".
 */
package com.ralvatro.duobao.activity.mine;

import android.widget.CompoundButton;

import com.ralvatro.duobao.store.UserInfoStore;

class SetNotifyListener implements CompoundButton.OnCheckedChangeListener {

    final SetActivity activity;

    SetNotifyListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.presenter.updatePushSetting("0");
            UserInfoStore.setPushStatus("0");
        } else {
            activity.presenter.updatePushSetting("1");
            UserInfoStore.setPushStatus("1");
        }
    }
}
