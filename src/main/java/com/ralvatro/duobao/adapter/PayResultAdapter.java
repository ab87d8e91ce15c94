/*
 * setData supplies the rows and the order's pay status together, and every row is drawn according
 * to that one status. getView fills the title, period and count, then either joins the bought
 * numbers or shows a pending text. Each bind attaches a NumbersClickListener holding the row's
 * position, and it reads the period number from items when the user taps it.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.mine.DuoBaoNumberActivity;
import com.ralvatro.duobao.mvp.modle.vo.PayInfoVO;

import java.util.List;

/**
 * Goods of a paid order with the numbers bought. With pay status 0 the numbers are shown;
 * otherwise they are still being assigned. "查看" opens all numbers of the period ($1).
 */
public class PayResultAdapter extends BaseAdapter {
    Context context;
    List<PayInfoVO> items;
    /**
     * Applies to all rows; 0 means the numbers are shown, and any other value shows the pending
     * text.
     */
    private int payStatus;

    public PayResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items and status are set together and refreshed once, so the rows are never drawn with a
     * status from an earlier call.
     */
    public void setData(List<PayInfoVO> items, int payStatus) {
        this.items = items;
        this.payStatus = payStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_result, null);
        }
        PayInfoVO item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_title)).setText(item.getGoodsTitle());
        ((TextView) convertView.findViewById(R.id.tv_period_no)).setText("期号：" + item.getPeriodNo());
        ((TextView) convertView.findViewById(R.id.tv_buy_times)).setText("参与" + item.getBuyTimes() + "人次");
        TextView numbersText = (TextView) convertView.findViewById(R.id.tv_buy_numbers);
        if (payStatus == 0) {
            // For example, the numbers 3, 7 and 12 show as "夺宝号码：3 7 12".
            numbersText.setText("夺宝号码：" + TextUtils.join(" ", item.getBuyNumberList()));
        } else {
            numbersText.setText("夺宝号码分配中...");
        }
        // A new listener is attached on each bind, so a recycled row opens the period it now
        // shows.
        convertView.findViewById(R.id.tv_look_numbers).setOnClickListener(new NumbersClickListener(this, position));
        return convertView;
    }

    /**
     * Opens the list of the user's numbers for the row's period.
     */
    private static final class NumbersClickListener implements View.OnClickListener {
        final PayResultAdapter adapter;
        /**
         * The position is captured at bind time and read again from items when tapped.
         */
        final int position;

        NumbersClickListener(PayResultAdapter payresultadapter, int i) {
            adapter = payresultadapter;
            position = i;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.context, DuoBaoNumberActivity.class);
            // A null items list or a stale position throws here.
            intent.putExtra("extra_data", adapter.items.get(position).getPeriodNo());
            adapter.context.startActivity(intent);
        }
    }
}
