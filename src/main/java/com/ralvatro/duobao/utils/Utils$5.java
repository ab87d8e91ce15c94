package com.ralvatro.duobao.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class Utils$5 implements View.OnClickListener
{
    private final EditText editText;
    
    Utils$5(final EditText editText) {
        this.editText = editText;
    }
    
    public void onClick(final View view) {
        // Decrements the number in the field down to 1; an empty field counts as 1.
        final String text = this.editText.getText().toString().trim();
        final int count = TextUtils.isEmpty(text) ? 1 : Integer.parseInt(text);
        this.editText.setText(new StringBuilder().append(Math.max(1, count - 1)).toString());
    }
}
