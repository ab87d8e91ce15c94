package com.ralvatro.duobao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The version last started, kept in the "version_info" preferences; SplashActivity compares it
 * with the installed one to tell a first run or an update.
 */
public class VersionPrefs {

    private static final String FILE = "version_info";

    /** -1 when nothing is saved yet (first run). */
    public static int getSavedVersionCode(Context context) {
        return prefs(context).getInt("versionCode", -1);
    }

    public static void saveVersion(Context context, int versionCode, String versionName) {
        prefs(context).edit()
                .putInt("versionCode", versionCode)
                .putString("versionName", versionName)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
