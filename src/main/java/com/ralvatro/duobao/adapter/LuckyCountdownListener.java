/*
 * Receives countdown updates for one period shown in a RecentLuckyAdapter row. onResult finds the
 * period's item in the adapter's list and adds the reported remain to its stored total. It then
 * either writes the formatted time into the row or, once the sum reaches zero, finishes the
 * period. Finishing marks the item status "4", redraws the list, requests the published result and
 * cancels the countdown.
 */
package com.ralvatro.duobao.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.ralvatro.duobao.interfaces.TimeCallback;
import com.ralvatro.duobao.mvp.modle.vo.RecentLuckyHistoryVO;
import com.ralvatro.duobao.utils.ActivityUtils;
import com.ralvatro.duobao.widget.timer.TimeFormatter;

import java.util.HashMap;

class LuckyCountdownListener implements TimeCallback {
    final RecentLuckyAdapter adapter;

    final RecentLuckyHistoryVO item;

    final RecentLuckyViewHolder holder;

    final int position;

    LuckyCountdownListener(RecentLuckyAdapter adapter, RecentLuckyHistoryVO item, RecentLuckyViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    public void onPeriodFinished(String period) {
        RecentLuckyHistoryVO finishItem = new RecentLuckyHistoryVO();
        finishItem.setPeriodNo(period);
        // The probe item carries only the period number, so indexOf finds an entry only when the
        // VO's equals matches on it; -1 means no such period is in the list.
        int finishIndex = this.adapter.items.indexOf(finishItem);
        if ((finishIndex != -1) && (TextUtils.equals(item.getStatus(), "1"))) {
            this.adapter.items.get(finishIndex).setStatus("4");
            this.adapter.notifyDataSetChanged();
            // Clearing the tag stops later onResult calls from writing into this row, because they
            // compare the tag with their own period.
            this.holder.tvCountdown.setTag("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("periodNo", this.item.getPeriodNo());
            adapter.httpClient.sendRequest(
                    "adapter", "http://s.shop.example/goods/getRecentPublishedByPeriodNo", params, new RecentPublishedCallback(this));
        }
        // Runs whether or not the item was updated, so the countdown for a finished period is
        // always cancelled.
        ActivityUtils.cancelCountDown(period);
    }

    @Override
    public void onResult(String period, long remain) {
        RecentLuckyHistoryVO finishItem = new RecentLuckyHistoryVO();
        finishItem.setPeriodNo(period);
        int index = this.adapter.items.indexOf(finishItem);
        long time = this.adapter.items.get(index).getTotalRemainTime() + remain;
        // Example: a stored total of 3000 and a remain of -3000 give 0, so the period finishes;
        // setRemain(false) runs first so the finish happens only once.
        if ((time <= 0L) && (this.adapter.items.get(index).isRemain())) {
            Log.e("minute", period + ":" + time);
            this.adapter.items.get(index).setRemain(false);
            onPeriodFinished(period);
        }
        else if ((time > 0L) && (TextUtils.equals(this.holder.tvCountdown.getTag().toString(), period))) {
            long leftTime = this.adapter.items.get(index).getTotalRemainTime() + remain;
            String value = TimeFormatter.format(leftTime);
            this.holder.tvCountdown.setText(value);
        }
    }
}
