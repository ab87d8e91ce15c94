package com.ralvatro.duobao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text conversions.
 */
public class DateUtils {

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" as "yyyyMMddHHmmss" (the pay request's order time); text
     * in another form is returned unchanged.
     */
    public static String formatTime(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
