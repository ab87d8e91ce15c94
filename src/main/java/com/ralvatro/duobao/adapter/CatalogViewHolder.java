/*
 * Caches the selection indicator, catalog name text and background container of one CatalogAdapter
 * row, plus its owning adapter.
 */
package com.ralvatro.duobao.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class CatalogViewHolder {
    final CatalogAdapter owner;
    View indicator;
    TextView nameText;
    LinearLayout container;

    CatalogViewHolder(CatalogAdapter owner) {
        this.owner = owner;
    }
}
