/*
 * Caches every view of one list_item_showoff row for ShareOrderAdapter, plus the ShareImageAdapter
 * of the row's nested grid. The adapter stores it as the row tag and hands it to
 * DetailClickListener, which uses the avatar, nickname and time views as shared elements.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.duobao.widget.CircleImageView;
import com.ralvatro.duobao.widget.NoScrollGridView;

class ShareOrderViewHolder {
    final ShareOrderAdapter adapter;

    /** 上面的布局*/
    LinearLayout topLayout;

    /** 头像*/
    CircleImageView avatarView;

    /** 下面的布局*/
    LinearLayout bottomLayout;

    /** 昵称*/
    TextView nickNameView;

    /** 时间*/
    TextView createTimeView;

    /** 商品标题*/
    TextView goodsTitleView;

    /** 期号*/
    TextView periodView;

    /** 晒单内容*/
    TextView contentView;

    /** 九宫格*/
    NoScrollGridView imageGrid;

    ImageView cornerIcon;

    /** 攒人品数量*/
    TextView rpButton;

    /** 操作按钮*/
    TextView actionButton;

    /** 图像列表*/
    ShareImageAdapter imageAdapter;

    /** 审核状态*/
    TextView statusView;

    ShareOrderViewHolder(ShareOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
