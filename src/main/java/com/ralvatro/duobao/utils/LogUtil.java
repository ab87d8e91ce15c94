/*
 * Forwards each message and tag straight to android.util.Log, adding no filtering of its own.
 */
package com.ralvatro.duobao.utils;

import android.util.Log;

/**
 * 日志工具类: thin wrappers over android.util.Log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * log writes at verbose level, not debug.
     */
    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }
}
