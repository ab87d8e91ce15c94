/*
 * Counts down, by default for 30 minutes in one-second steps, and reports the time left to a
 * RangeCallback as whole minutes and seconds. It calls the callback's onFinish when time runs out.
 */
package com.ralvatro.duobao.timer;

import android.os.CountDownTimer;

import com.ralvatro.duobao.interfaces.RangeCallback;

/**
 * 倒计时计时器，回调剩余的分和秒
 */
public class TimeLimitTimer extends CountDownTimer {

    private static long secondMillis = 1000;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static long totalMillis = 30 * 60 * secondMillis;

    //回调
    private RangeCallback callback;

    //总受数字，间隔时间
    public TimeLimitTimer(RangeCallback callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    //控制在指定时间完成
    public TimeLimitTimer(RangeCallback callback) {
        this(callback, totalMillis, secondMillis);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Splits the remaining time: 1,799,400 ms is 1799 s, which gives 29 minutes and 59
        // seconds.
        callback.onRange(millisUntilFinished / 1000 / 60, millisUntilFinished / 1000 % 60);
    }

    @Override
    public void onFinish() {
        // The finish callback fires only once the full countdown has elapsed.
        callback.onFinish();
        cancel();
    }
}
