/*
 * Holds the content and time views of one system-message row, stored as the row tag by
 * SystemMsgAdapter.
 */
package com.ralvatro.duobao.adapter;

import android.widget.TextView;

class SystemMsgViewHolder {
    final SystemMsgAdapter adapter;

    /** 消息内容*/
    public TextView contentView;

    /** 时间*/
    public TextView timeView;

    SystemMsgViewHolder(SystemMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
