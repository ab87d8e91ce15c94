package com.ralvatro.duobao.widget.countdown;

import java.util.Locale;

/**
 * Formats a remaining time for countdown labels.
 */
public class TimeFormatter {

    /** Milliseconds as "mm:ss:SS" (minutes, seconds, hundredths); minutes include whole hours. */
    public static String format(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d",
                millis / 60000, millis / 1000 % 60, millis % 1000 / 10);
    }
}
