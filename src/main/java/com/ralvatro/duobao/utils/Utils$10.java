package com.ralvatro.duobao.utils;

import android.app.Dialog;
import android.view.View;

import com.ralvatro.duobao.interfaces.DialogCallback;

final class Utils$10 implements View.OnClickListener
{
    private final DialogCallback callback;
    private final Dialog dialog;
    
    Utils$10(final DialogCallback callback, final Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        // Passes 1 to the callback, then dismisses the plain Dialog.
        this.callback.onDialog(1);
        this.dialog.dismiss();
    }
}
