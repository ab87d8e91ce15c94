/*
 * Shows any list of objects as one-line text rows, using each element's toString. setItems
 * replaces the list reference, and addItems adopts the given list when none is held and otherwise
 * appends into the held one. Both redraw, and the accessors treat a null list as empty. Rows come
 * from item_string and are reused through a StringHolder in the view tag.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.duobao.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;

    public StringListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public void addItems(ArrayList items) {
        if (this.items == null) {
            this.items = items;
        }
        else {
            // Appending changes the list object handed in earlier, so whoever passed that list
            // sees the added elements too.
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringHolder holder = null;
        if (convertView == null) {
            holder = new StringHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_string, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }
        else {
            holder = (StringHolder) convertView.getTag();
        }

        holder.textView.setText(getItem(position).toString());
        return convertView;
    }
}
