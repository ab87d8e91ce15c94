package com.ralvatro.duobao.utils;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

final class Utils$7 implements View.OnClickListener
{
    private final MaterialDialog dialog;
    
    Utils$7(final MaterialDialog dialog) {
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        // Dismisses the dialog and does nothing else.
        this.dialog.dismiss();
    }
}
