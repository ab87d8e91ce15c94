/*
 * Binds a list of delivery steps, supplied through setDeliveryDetails, into rows of two texts. No
 * view holder is used, so each bind looks up both views again.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.DeliveryDetailVO;

import java.util.List;

/**
 * Delivery steps of an order: where the parcel arrived and when.
 */
public class DeliveryDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DeliveryDetailVO> deliveryDetails;

    public DeliveryDetailAdapter(Context context) {
        this.context = context;
    }

    public void setDeliveryDetails(List<DeliveryDetailVO> deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setDeliveryDetails is called the list is null, which shows no rows.
        return deliveryDetails == null ? 0 : deliveryDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return deliveryDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_detail, null);
        }
        // These lookups run on every bind, including for recycled rows.
        TextView addressText = (TextView) convertView.findViewById(R.id.tv_arrive_address);
        TextView timeText = (TextView) convertView.findViewById(R.id.tv_arrive_time);
        // Both fields are overwritten so a reused row drops the earlier step's text.
        addressText.setText(deliveryDetails.get(position).getArriveAddress());
        timeText.setText(deliveryDetails.get(position).getArriveTime());
        return convertView;
    }
}
