package com.ralvatro.duobao.utils;

import android.view.View;

import com.ralvatro.duobao.interfaces.DialogCallback;

import me.drakeet.materialdialog.MaterialDialog;

final class Utils$3 implements View.OnClickListener
{
    private final DialogCallback callback;
    private final MaterialDialog dialog;
    
    Utils$3(final DialogCallback callback, final MaterialDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        // Passes 1 to the callback, then dismisses the dialog.
        this.callback.onDialog(1);
        this.dialog.dismiss();
    }
}
