/*
 * Shows recent lucky-draw periods in a list and keeps their countdowns running. setItems and
 * appendItems store the list, compute each pending item's remaining time against the server clock
 * offset, reset the shared timers in ActivityUtils and redraw. getView binds each row by its
 * status code. Rows with status "1" register a LuckyCountdownListener under their period number.
 * That listener updates the row text and, when a period ends, changes the item through the
 * package-visible items field and asks httpClient for the published result.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.RecentLuckyHistoryVO;
import com.ralvatro.duobao.net.ApiClient;
import com.ralvatro.duobao.utils.ActivityUtils;
import com.ralvatro.duobao.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RecentLuckyAdapter extends BaseAdapter {
    private Context context;

    /**
     * Package-visible so LuckyCountdownListener can find and change items by period; null until
     * setItems is called.
     */
    ArrayList<RecentLuckyHistoryVO> items = null;

    /**
     * Created in the constructor and used by LuckyCountdownListener to fetch published results.
     */
    ApiClient httpClient;

    long lastUpdateMillis = 0L;

    public ArrayList<RecentLuckyHistoryVO> getItems() {
        return items;
    }

    /**
     * The list must not be null, because updateRemainTimes loops over it before the redraw.
     */
    public void setItems(ArrayList<RecentLuckyHistoryVO> items) {
        this.items = items;
        updateRemainTimes();
        this.notifyDataSetChanged();
    }

    /**
     * Only items with status "1" get a total remain time. Example: an open time of 12:00:10.000, a
     * local clock of 12:00:00.000 and a serverTimeOffset of 2000 give 10000 - 2000 = 8000 ms. A
     * parse failure leaves openTime at 0, which gives a large negative remain.
     */
    private void updateRemainTimes() {
        SimpleDateFormat sdf;
        long openTime;
        long now = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getStatus(), "1")) {
                // The open-time string must match this pattern, milliseconds included, or parse
                // throws and the exception is caught below.
                sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS");
                openTime = 0L;
                try {
                    openTime = sdf.parse(this.items.get(i).getOpenTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long remain = openTime - now - ActivityUtils.serverTimeOffset;
                items.get(i).setTotalRemainTime(remain);
            }
        }
        ActivityUtils.resetTimers();
        ActivityUtils.refreshTimers();
        ActivityUtils.clearTimers();
    }

    /**
     * Adds to the current list, so setItems must already have supplied a non-null list; the remain
     * time of every item is recomputed, not only the new ones.
     */
    public void appendItems(ArrayList<RecentLuckyHistoryVO> items) {
        this.items.addAll(items);
        updateRemainTimes();
        this.notifyDataSetChanged();
    }

    public RecentLuckyAdapter(Context c) {
        this.context = c;
        this.httpClient = new ApiClient();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return this.items == null ? null : this.items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return this.items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentLuckyViewHolder holder = null;
        // A fresh row is inflated against parent without being attached, and its child views are
        // cached in the holder; recycled rows read the holder back from the view tag.
        if (convertView == null) {
            holder = new RecentLuckyViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_recent_lucky, parent, false);
            holder.ivImage = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.llCountdown = (LinearLayout) convertView
                    .findViewById(R.id.ll_countdown);
            holder.tvCountdown = (TextView) convertView
                    .findViewById(R.id.tv_second);
            holder.llResult = (LinearLayout) convertView
                    .findViewById(R.id.ll_result);
            holder.tvWinner = (TextView) convertView
                    .findViewById(R.id.tv_winner);
            holder.tvTimes = (TextView) convertView
                    .findViewById(R.id.tv_times);
            holder.tvLuckyNo = (TextView) convertView
                    .findViewById(R.id.tv_luckno);
            holder.tvOpenTime = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.tvStatus = (TextView) convertView
                    .findViewById(R.id.tv_status);
            holder.tvPeriod = (TextView) convertView
                    .findViewById(R.id.tv_period);
            holder.tvException = (TextView) convertView
                    .findViewById(R.id.tv_exception);
            holder.tvTip = (TextView) convertView
                    .findViewById(R.id.tv_tip);
            convertView.setTag(holder);
        }
        else {
            holder = (RecentLuckyViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position, convertView);
        return convertView;
    }

    /**
     * Each status code shows a different part of the row: "1" a running countdown, "2" the winner
     * details, "3" an exception message, "4" a zeroed countdown. Each of these four branches sets
     * the visibility of both the countdown and result layouts, so a recycled row doesn't keep a
     * stale layout.
     */
    private void bindViewHolder(RecentLuckyViewHolder holder, int position, View convertView) {
        RecentLuckyHistoryVO item = items.get(position);
        // The repeated &nbsp; entities pad the label so it lines up with the other labels.
        holder.tvPeriod.setText(Html.fromHtml("期&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;号：" + "<font color='#333333'>" + item.getPeriodNo() + "</font>"));
        holder.tvTitle.setText(item.getGoodsTitle());
        CommonUtils.loadImage(context, holder.ivImage, item.getListImage(), R.mipmap.ic_loading);
        Log.e("updateView", "" + position);
        if (TextUtils.equals(item.getStatus(), "0")) {
        }
        else if (TextUtils.equals(item.getStatus(), "1")) {
            holder.tvTip.setText("即将揭晓");
            holder.llCountdown.setVisibility(View.VISIBLE);
            holder.llResult.setVisibility(View.GONE);
            holder.tvCountdown.setVisibility(View.VISIBLE);
            holder.tvException.setVisibility(View.GONE);
            startCountDown(position, holder, convertView);
        }
        else if (TextUtils.equals(item.getStatus(), "2")) {
            holder.llCountdown.setVisibility(View.GONE);
            holder.llResult.setVisibility(View.VISIBLE);
            holder.tvWinner.setText(Html.fromHtml("获得用户：" + "<font color='#333333'>" + item.getWinningUserName() + "</font>"));
            holder.tvTimes.setText(Html.fromHtml("参与人次："
                                                   + "<font color='#333333'>" + item.getWinningBuyTimes() + "</font>"));
            holder.tvLuckyNo.setText(Html.fromHtml("幸运号码："
                                                   + "<font color='#cf1322'>" + item.getWinningNo() + "</font>"));
            holder.tvOpenTime.setText(Html.fromHtml("揭晓时间："
                                                   + "<font color='#333333'>" + item.getOpenTime() + "</font>"));
        }
        else if (TextUtils.equals(item.getStatus(), "3")) {
            holder.llCountdown.setVisibility(View.VISIBLE);
            holder.llResult.setVisibility(View.GONE);
            holder.tvException.setVisibility(View.VISIBLE);
            holder.tvCountdown.setVisibility(View.GONE);
            holder.tvException.setText("福彩中心异常");
            holder.tvTip.setText("正在揭晓");
        }
        else if (TextUtils.equals(item.getStatus(), "4")) {
            holder.tvCountdown.setTag(item.getPeriodNo());
            holder.tvTip.setText("正在揭晓");
            holder.tvCountdown.setVisibility(View.VISIBLE);
            holder.tvException.setVisibility(View.GONE);
            holder.llCountdown.setVisibility(View.VISIBLE);
            holder.llResult.setVisibility(View.GONE);
            holder.tvCountdown.setText("00:00:00");
        }
    }

    /**
     * The tag is set before the countdown starts, so the listener's first onResult already finds
     * the row matched to its period; a row later retagged for another period stops receiving this
     * period's text.
     */
    private void startCountDown(int position, RecentLuckyViewHolder holder, View convertView) {
        RecentLuckyHistoryVO item = items.get(position);
        Log.e("startCountDown", position + ":" + item.getTotalRemainTime());
        holder.tvCountdown.setTag(item.getPeriodNo());
        ActivityUtils.startCountDown(item.getPeriodNo(), new LuckyCountdownListener(this, item, holder, position));
    }

}
