/*
 * Shows system messages as list_item_system_msg rows with content and time, coloring the content
 * by read state. setMessages swaps in a new list, appendMessages adds to the current one, and both
 * redraw.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.MySystemMsgVO;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty; setMessages stores the caller's list itself, so appendMessages adds to that
     * list object.
     */
    private List<MySystemMsgVO> messages = new ArrayList<>();

    public SystemMsgAdapter(Context context) {
        this.context = context;
    }

    public List<MySystemMsgVO> getMessages() {
        return messages;
    }

    public void setMessages(List<MySystemMsgVO> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void appendMessages(List<MySystemMsgVO> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMsgViewHolder holder;
        // Read before the row is prepared; the list view asks only for positions below getCount,
        // which is zero for a null list.
        MySystemMsgVO message = messages.get(position);

        if (convertView == null) {
            holder = new SystemMsgViewHolder(this);
            // Inflated with a null parent, so layout_* attributes on the item's root element are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_system_msg, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_msg_time);
            convertView.setTag(holder);
        } else {
            holder = (SystemMsgViewHolder) convertView.getTag();
        }
        //判断是否读过，改变字体颜色
        if (message.getIsRead() == 0)
            holder.contentView.setTextColor(context.getResources().getColor(R.color.dark_greyer));
        else
            holder.contentView.setTextColor(context.getResources().getColor(R.color.dark_greyer2));

        // The read-state color above is set in both branches, so a reused row never keeps the
        // previous message's color.
        holder.contentView.setText(message.getContent());
        holder.timeView.setText(message.getCreateTime());
        return convertView;
    }
}
