package com.ralvatro.duobao.widget;

/**
 * Receives the ticks of a FormattedCountDownTimer. The timer calls both forms of each callback; a
 * listener overrides the form it uses. Number strings have two digits (milliseconds three).
 */
public interface CountDownListener {
    /** A tick as days, hours of the day, minutes and seconds, with the milliseconds left. */
    default void onCountdownTick(String day, String hour, String minute, String second, long totalms) {
    }

    /** The countdown reached its end. */
    default void onCountdownFinished() {
    }

    /** A tick as whole hours, minutes, seconds and milliseconds, with the milliseconds left. */
    default void onTick(String hour, String minute, String second, String millis, long time) {
    }

    /** The countdown reached its end. */
    default void onFinish() {
    }
}
