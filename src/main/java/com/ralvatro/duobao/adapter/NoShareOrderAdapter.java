/*
 * Lists won orders that have not been shared yet in a ListView. The presenter's pages arrive
 * through updateOrders, which either replaces or appends to the list, and getView binds each
 * order's image and text fields and attaches two listeners to the row. Each listener holds the
 * adapter and a row position and reads adapter.orders only when clicked, so it acts on whichever
 * order sits at that position at click time. The share listener starts its screen for a result, so
 * the hosting Activity receives the outcome.
 */
package com.ralvatro.duobao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.mine.TakeShareActivity;
import com.ralvatro.duobao.mvp.modle.vo.NoShareOrderVo;
import com.ralvatro.duobao.mvp.presenter.impl.NoShareOrderPresenter;
import com.ralvatro.duobao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Won orders not shared yet. The share button opens the share screen ($1), a row tap the goods
 * detail ($2).
 */
public class NoShareOrderAdapter extends BaseAdapter {
    /**
     * The adapter owns this list and changes it in place; getOrders hands out the same list, so
     * changes made through it appear after the next notifyDataSetChanged.
     */
    List<NoShareOrderVo> orders = new ArrayList<>();
    Activity activity;
    NoShareOrderPresenter presenter;

    public NoShareOrderAdapter(Activity activity, NoShareOrderPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public List<NoShareOrderVo> getOrders() {
        return orders;
    }

    /**
     * With refresh true the list is cleared before adding; with false the new page is appended,
     * e.g. 10 shown plus 10 more gives 20 rows. newOrders must not be null, because addAll is
     * called on it.
     */
    public void updateOrders(boolean refresh, List<NoShareOrderVo> newOrders) {
        if (refresh) {
            orders.clear();
        }
        orders.addAll(newOrders);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with a null parent, so its root layout params from XML are not
            // applied; no holder is kept, so every bind looks the views up again.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_no_share_order, null);
        }
        NoShareOrderVo order = orders.get(position);
        CommonUtils.loadImage(activity, (ImageView) convertView.findViewById(R.id.iv_goods_image), order.getGoodsImage(), R.drawable.img_default_goods);
        ((TextView) convertView.findViewById(R.id.tv_goods_title)).setText(order.getGoodsTitle());
        ((TextView) convertView.findViewById(R.id.tv_period_no)).setText("期号：" + order.getPeriodNo());
        ((TextView) convertView.findViewById(R.id.tv_winning_times)).setText("本期参与：" + order.getWinningBuyTimes() + "人次");
        ((TextView) convertView.findViewById(R.id.tv_winning_no)).setText("幸运号码：" + order.getWinningNo());
        ((TextView) convertView.findViewById(R.id.tv_open_time)).setText("揭晓时间：" + order.getOpenTime());
        // Fresh listeners are set on every bind, so a recycled row never keeps the position of the
        // order it showed before.
        convertView.findViewById(R.id.tv_share).setOnClickListener(new ShareClickListener(this, position));
        convertView.setOnClickListener(new GoodsClickListener(this, position));
        return convertView;
    }

    private static final class ShareClickListener implements View.OnClickListener {
        final NoShareOrderAdapter adapter;
        final int position;

        ShareClickListener(NoShareOrderAdapter noshareorderadapter, int i) {
            adapter = noshareorderadapter;
            position = i;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.activity, TakeShareActivity.class);
            intent.putExtra("extra_noshareordervo", adapter.orders.get(position));
            intent.putExtra("extra_noshareordervo", adapter.orders.get(position));
            intent.putExtra("extra_isshareorderd", 0);
            // Request code 36 identifies this result when it comes back to the Activity's
            // onActivityResult.
            adapter.activity.startActivityForResult(intent, 36);
        }
    }

    private static final class GoodsClickListener implements View.OnClickListener {
        final NoShareOrderAdapter adapter;
        final int position;

        GoodsClickListener(NoShareOrderAdapter noshareorderadapter, int i) {
            adapter = noshareorderadapter;
            position = i;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
            // The period number is turned into a String by concatenation, so the extra is put as a
            // String.
            intent.putExtra("extra_periodNo", "" + adapter.getOrders().get(position).getPeriodNo());
            intent.putExtra("isNew", "Y");
            adapter.activity.startActivity(intent);
        }
    }
}
