package com.ralvatro.duobao.utils;

import android.view.View;

import com.ralvatro.duobao.interfaces.DialogCallback;

import me.drakeet.materialdialog.MaterialDialog;

final class Utils$1 implements View.OnClickListener
{
    private final DialogCallback callback;
    private final MaterialDialog dialog;
    
    Utils$1(final DialogCallback callback, final MaterialDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    
    /**
     * Both -1 and 1 reach the callback before the dialog is acted on.
     */
    public void onClick(final View view) {
        // Passes -1 to the callback before dismissing the dialog.
        this.callback.onDialog(-1);
        this.dialog.dismiss();
    }
}
