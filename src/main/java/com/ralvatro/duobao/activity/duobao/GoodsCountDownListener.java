/*
 * Shows the remaining time on GoodsDetailActivity while a goods period counts down, and reloads
 * the goods once the countdown ends.
 */
package com.ralvatro.duobao.activity.duobao;

import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.widget.CountDownListener;
import com.ralvatro.duobao.widget.countdown.TimeFormatter;

class GoodsCountDownListener implements CountDownListener {
  final GoodsDetailActivity activity;

  GoodsCountDownListener(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCountdownTick(String day, String hour, String minute, String second, long totalms) {
    activity.openingStatusText.setText(hour + ":" + minute + ":" + second);
    String totalTime = TimeFormatter.format(totalms);
    // Overwrites the hh:mm:ss text set just above, so the visible text is TimeFormatter's
    // rendering of totalms.
    activity.openingStatusText.setText(totalTime);
  }

  @Override public void onCountdownFinished() {
    // Reloads the same period for the current user, so the page reflects the state after the
    // countdown.
    activity.presenter.loadGoodsInfo(activity.periodNo, UserInfoStore.getUserId(), null, null);
  }
}
