package com.ralvatro.duobao.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class Utils$6 implements View.OnClickListener
{
    private final EditText editText;
    
    Utils$6(final EditText editText) {
        this.editText = editText;
    }
    
    public void onClick(final View view) {
        // Increments the number in the field; an empty field counts as 0. The field takes at most
        // six digits.
        final String text = this.editText.getText().toString().trim();
        this.editText.setText(new StringBuilder().append((TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text)) + 1).toString());
    }
}
