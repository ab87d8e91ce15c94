/*
 * Caches the views of one item_bonus row for BonusAdapter, which creates it when a row is
 * inflated, stores it as the row tag and reads it back on reuse; actionButton also carries the row
 * position as a keyed tag.
 */
package com.ralvatro.duobao.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class BonusViewHolder {
    final BonusAdapter adapter;

    /** 顶部布局*/
    LinearLayout container;

    /** 金额*/
    TextView amountView;

    /** 满X使用条件*/
    TextView conditionView;

    /** 标题*/
    TextView titleView;

    /** 按钮*/
    TextView actionButton;

    /** 生效期*/
    TextView addTimeView;

    /** 有效期*/
    TextView expireView;

    /** 描述*/
    TextView descriptionView;

    BonusViewHolder(BonusAdapter adapter) {
        this.adapter = adapter;
    }
}
