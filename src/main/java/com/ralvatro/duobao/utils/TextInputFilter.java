package com.ralvatro.duobao.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps typed text free of emoji and other pictographs: characters outside the basic plane
 * (surrogate pairs) and symbol characters are dropped, everything else is kept.
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean emoji = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
            if (emoji && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!emoji && kept != null) {
                kept.append(c);
            }
        }
        // null accepts the input unchanged.
        return kept;
    }
}
