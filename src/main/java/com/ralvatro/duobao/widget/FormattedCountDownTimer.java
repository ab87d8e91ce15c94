package com.ralvatro.duobao.widget;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Counts down from start to end (both in epoch milliseconds), telling the listener every
 * interval milliseconds and once at the end. start() and cancel() come from CountDownTimer.
 */
public class FormattedCountDownTimer extends CountDownTimer {
    private final CountDownListener listener;

    public FormattedCountDownTimer(long start, long end, long interval, CountDownListener listener) {
        super(end - start, interval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        long totalHours = seconds / 3600;
        String minute = twoDigits(seconds / 60 % 60);
        String second = twoDigits(seconds % 60);
        listener.onCountdownTick(twoDigits(totalHours / 24), twoDigits(totalHours % 24), minute, second,
                millisUntilFinished);
        listener.onTick(twoDigits(totalHours), minute, second,
                String.format(Locale.US, "%03d", millisUntilFinished % 1000), millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onCountdownFinished();
        listener.onFinish();
    }

    private static String twoDigits(long value) {
        return String.format(Locale.US, "%02d", value);
    }
}
