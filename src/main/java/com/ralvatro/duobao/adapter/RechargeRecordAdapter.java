/*
 * Shows recharge records passed in through setData, one row each, built with the holder pattern. A
 * row is inflated once, its four text views are cached in a TextItemHolder stored as the tag, and
 * every bind fills them again from the record at that position.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.RechargeHistoryReqVO;

import java.util.ArrayList;

/**
 * Recharge history: amount, order number, time and whether the recharge was paid (pay status 1).
 */
public class RechargeRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setData is called, and getCount treats that as no rows.
     */
    private ArrayList<RechargeHistoryReqVO> records;

    public RechargeRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<RechargeHistoryReqVO> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextItemHolder holder;
        if (convertView == null) {
            // Views are looked up only for a new row; recycled rows take them from the tag.
            holder = new TextItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_record_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_record_subtitle);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_record_date);
            holder.footerView = (TextView) convertView.findViewById(R.id.tv_record_footer);
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder) convertView.getTag();
        }
        RechargeHistoryReqVO record = records.get(position);
        // For example, an account of 100 shows as "充值100元".
        holder.titleView.setText("充值" + record.getAccount() + "元");
        holder.subtitleView.setText("订单号：" + record.getRechargeOrderNo());
        // The creation time is shown as it comes, with no formatting.
        holder.dateView.setText(record.getCreateTime());
        // Only pay status 1 counts as success; 0 or any other value shows "未支付".
        holder.footerView.setText(record.getPayStatus() == 1 ? "充值成功" : "未支付");
        return convertView;
    }
}
