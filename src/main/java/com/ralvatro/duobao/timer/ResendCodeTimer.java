/*
 * Runs a countdown on a send-code TextView. While it runs, the view is disabled and shows the
 * seconds left; at the end, it shows the resend text and is enabled again. The default is 60
 * seconds in one-second steps, and restart replaces a running instance.
 */
package com.ralvatro.duobao.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralvatro.duobao.R;

public class ResendCodeTimer extends CountDownTimer {

    private static long secondMillis = 1000;
    /**
     * 60 × 1000 = 60,000 ms, used with a 1000 ms interval by the one-argument constructor.
     */
    private static long totalMillis = 60 * secondMillis;

    private TextView textView;

    public ResendCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public ResendCodeTimer(TextView textView) {
        this(textView, totalMillis, secondMillis);
    }

    /**
     * Cancels the running countdown, if any, and starts a new one on the view, so one countdown at
     * a time drives it.
     */
    public static ResendCodeTimer restart(ResendCodeTimer running, TextView textView) {
        if (running != null) {
            running.cancel();
        }
        ResendCodeTimer timer = new ResendCodeTimer(textView);
        timer.start();
        return timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the view unclickable for the whole countdown.
        textView.setEnabled(false);
        // Whole seconds by integer division: 59,400 ms left shows 59.
        textView.setText("(" + millisUntilFinished / 1000 + textView.getContext().getResources().getString(R.string.send_code_time));
    }

    @Override
    public void onFinish() {
        textView.setText(R.string.resend_code);
        textView.setEnabled(true);
        cancel();
    }
}
