package com.ralvatro.duobao.utils;

import android.view.View;
import android.widget.EditText;

final class Utils$5 implements View.OnClickListener
{
    private final EditText editText;
    
    Utils$5(final EditText editText) {
        this.editText = editText;
    }
    
    public void onClick(final View view) {
        // Decrements the number in the field with no lower bound, so 0 becomes -1; empty or
        // non-numeric text throws NumberFormatException.
        this.editText.setText(new StringBuilder().append(Integer.parseInt(this.editText.getText().toString().trim()) - 1).toString());
    }
}
