package com.ralvatro.duobao.utils;

import android.app.Dialog;
import android.view.View;

final class Utils$9 implements View.OnClickListener
{
    private final Dialog dialog;
    
    Utils$9(final Dialog dialog) {
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        // Dismisses the dialog and does nothing else.
        this.dialog.dismiss();
    }
}
