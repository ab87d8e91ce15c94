package com.ralvatro.duobao.widget.timer;

/**
 * Formats a remaining time for the latest-draws countdowns, the same way as the goods countdown.
 */
public class TimeFormatter {

    /** Milliseconds as "mm:ss:SS" (minutes, seconds, hundredths). */
    public static String format(long millis) {
        return com.ralvatro.duobao.widget.countdown.TimeFormatter.format(millis);
    }
}
