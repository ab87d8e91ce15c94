/*
 * Caches the single text view of one StringListAdapter row.
 */
package com.ralvatro.duobao.adapter;

import android.widget.TextView;

class StringHolder {
    final StringListAdapter owner;
    TextView textView;

    StringHolder(StringListAdapter owner) {
        this.owner = owner;
    }
}
