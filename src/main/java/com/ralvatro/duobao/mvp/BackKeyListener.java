/*
 * Cancels the presenter's pending requests when back is pressed on its loading dialog. It always
 * returns false, so the dialog still handles the key itself.
 */
package com.ralvatro.duobao.mvp;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BasePresenter presenter;

    BackKeyListener(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                presenter.cancelRequests();
                break;
        }
        return false;
    }
}
