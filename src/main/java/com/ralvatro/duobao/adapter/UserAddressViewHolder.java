package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the default mark, name, phone and address views of one address row.
 */
class UserAddressViewHolder {
    final UserAddressAdapter adapter;

    ImageView ivSelect;
    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;

    UserAddressViewHolder(UserAddressAdapter adapter) {
        this.adapter = adapter;
    }
}
