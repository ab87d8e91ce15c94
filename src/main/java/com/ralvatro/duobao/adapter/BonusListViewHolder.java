/*
 * Holds the views of one item_bonus_list row so BonusListAdapter can rebind a recycled row without
 * repeating findViewById; the adapter creates one per inflated row and stores it as the row's tag.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BonusListViewHolder {
    final BonusListAdapter adapter;

    /** 顶部布局*/
    LinearLayout container;

    /** 金额*/
    TextView amountView;

    /** 满X使用条件*/
    TextView conditionView;

    /** 标题*/
    TextView titleView;

    /** 生效期*/
    TextView addTimeView;

    /** 有效期*/
    TextView expireView;

    /** 描述*/
    TextView descriptionView;

    /** 选择图标*/
    ImageView iconView;

    BonusListViewHolder(BonusListAdapter adapter) {
        this.adapter = adapter;
    }
}
