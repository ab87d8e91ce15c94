package com.ralvatro.duobao.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralvatro.duobao.interfaces.CartChangeCallback;

import me.drakeet.materialdialog.MaterialDialog;

final class Utils$8 implements View.OnClickListener
{
    private final EditText editText;
    private final CartChangeCallback callback;
    private final int position;
    private final MaterialDialog dialog;
    private final Context context;
    
    Utils$8(final EditText editText, final CartChangeCallback callback, final int position, final MaterialDialog dialog, final Context context) {
        this.editText = editText;
        this.callback = callback;
        this.position = position;
        this.dialog = dialog;
        this.context = context;
    }
    
    public void onClick(final View view) {
        // The emptiness test uses the trimmed text, as parseInt below does.
        if (!TextUtils.isEmpty(this.editText.getText().toString().trim())) {
            // Reports the entered count for this position with action code 1, and dismisses the
            // dialog only after the callback returns.
            this.callback.onChange(1, this.position, Integer.parseInt(this.editText.getText().toString().trim()));
            this.dialog.dismiss();
        }
        else {
            // Empty input shows a toast and leaves the dialog open.
            CommonUtils.showToast(this.context, "\u8d2d\u4e70\u6570\u91cf\u4e0d\u53ef\u4ee5\u4e3a\u7a7a\uff01");
        }
    }
}
