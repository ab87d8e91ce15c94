/*
 * Lists purchase records, one item_buy_record row per GoodsBuyListVO, showing the pay time and the
 * number of buys. setItems stores the given list by reference and redraws, and every accessor
 * treats a null list as empty. getView inflates a row only when none is recycled, keeps its text
 * views in a BuyRecordViewHolder tag, then fills them from getItem.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.GoodsBuyListVO;

import java.util.ArrayList;

public class BuyRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GoodsBuyListVO> items;

    public BuyRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<GoodsBuyListVO> items) {
        this.items = items;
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
        BuyRecordViewHolder holder = null;
        if (convertView == null) {
            holder = new BuyRecordViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_record, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.key);
            holder.timesView = (TextView) convertView.findViewById(R.id.value);
            holder.extraView = (TextView) convertView.findViewById(R.id.extra);
            convertView.setTag(holder);
        }
        else {
            holder = (BuyRecordViewHolder) convertView.getTag();
        }

        // getItem returns null only when the list is null, and then getCount is 0, so no row asks
        // for it.
        GoodsBuyListVO p = (GoodsBuyListVO) getItem(position);
        holder.timeView.setText(p.getPayTime());
        // Html.fromHtml turns the font tag into styled text: for 3 buys the row shows "3" in color
        // #cf1322 followed by the plain suffix 人次.
        holder.timesView.setText(Html.fromHtml("<font color='#cf1322'>" + p.getBuyTimes() + "</font>人次"));
        return convertView;
    }
}
