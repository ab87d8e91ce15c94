package com.ralvatro.duobao.utils;

import android.view.View;

import com.ralvatro.duobao.interfaces.DialogCallback;

import me.drakeet.materialdialog.MaterialDialog;

final class Utils$2 implements View.OnClickListener
{
    private final DialogCallback callback;
    private final MaterialDialog dialog;
    
    Utils$2(final DialogCallback callback, final MaterialDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        // Same shape as Utils$1: -1 goes to the callback, then the dialog is dismissed.
        this.callback.onDialog(-1);
        this.dialog.dismiss();
    }
}
