/*
 * Receives the photo source choice from the popup. Count 1 calls PhotoUtils.takePhoto, and count 0
 * opens the album allowing 6 minus the photos already chosen, so 2 chosen allows 4. Other values
 * do nothing.
 */
package com.ralvatro.duobao.activity.mine;

import com.ralvatro.duobao.interfaces.CountCallback;
import com.normevia.album.PhotoUtils;

class TakeSharePickerCallback implements CountCallback {

    final TakeShareActivity activity;

    TakeSharePickerCallback(TakeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int count) {
        if (count == 1) {
            PhotoUtils.takePhoto(activity);
        } else if (count == 0) {
            PhotoUtils.pickImages(activity, 6 - activity.photoAdapter.getPaths().size());
        }
    }
}
