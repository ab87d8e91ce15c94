package com.ralvatro.duobao.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.modle.vo.RecentLuckyHistoryVO;
import com.ralvatro.duobao.net.ApiCallback;
import com.ralvatro.duobao.net.ApiResponse;

/**
 * Receives the published result of a period whose countdown ended and puts it in place of the
 * row's item, so the row shows the winner (status "2") or the draw error (status "3"). On failure
 * the row stays "4" (正在揭晓).
 */
class RecentPublishedCallback implements ApiCallback {
    final LuckyCountdownListener listener;

    RecentPublishedCallback(LuckyCountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
            RecentLuckyHistoryVO published = JSON.parseObject(apiResponse.getResult().toString(), RecentLuckyHistoryVO.class);
            // Items are equal by period number, so this finds the row of the finished period.
            int index = listener.adapter.items.indexOf(published);
            if (index != -1) {
                listener.adapter.items.set(index, published);
                listener.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String url, VolleyError volleyError) {
    }
}
