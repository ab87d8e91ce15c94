package com.ralvatro.duobao.popup;

import com.ralvatro.duobao.interfaces.VoidCallback;

/**
 * Popup callback of SharePopup: when the popup is closed without a choice (a tap outside its
 * options), the share listener gets 0, the same as the cancel button. The listener is read when
 * this runs, because SharePopup sets it only after its views are built.
 */
class SharePopupCallback implements VoidCallback {
    final SharePopup popup;

    SharePopupCallback(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void perform() {
        popup.listener.onSelected(0);
    }
}
