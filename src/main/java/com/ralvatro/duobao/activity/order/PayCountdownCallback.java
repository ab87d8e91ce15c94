/*
 * Shows PayActivity's payment countdown: each tick writes the remaining minutes and seconds into
 * countdownText, and on finish the text becomes a timeout notice.
 */
package com.ralvatro.duobao.activity.order;

import com.ralvatro.duobao.interfaces.RangeCallback;

class PayCountdownCallback implements RangeCallback {
    final PayActivity payActivity;

    PayCountdownCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onRange(long minute, long second) {
        payActivity.countdownText.setText("请您在递交订单后的" + minute + "分" + second + "秒内完成支付，否则订单自动取消");
    }

    @Override
    public void onFinish() {
        payActivity.countdownText.setText("该订单支付超时，已被取消");
    }
}
