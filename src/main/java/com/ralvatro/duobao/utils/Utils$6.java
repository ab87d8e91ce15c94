package com.ralvatro.duobao.utils;

import android.view.View;
import android.widget.EditText;

final class Utils$6 implements View.OnClickListener
{
    private final EditText editText;
    
    Utils$6(final EditText editText) {
        this.editText = editText;
    }
    
    public void onClick(final View view) {
        // Increments the number in the field; empty or non-numeric text throws, and
        // Integer.MAX_VALUE wraps to a negative value.
        this.editText.setText(new StringBuilder().append(Integer.parseInt(this.editText.getText().toString().trim()) + 1).toString());
    }
}
