/*
 * Stand-in for the Umeng analytics SDK's page/session reporter (obfuscated as com.umeng.a.b).
 * Nothing is counted or sent: every call is a no-op.
 */
package com.umeng.a;

import android.content.Context;

public class b {

    /** Activity paused (BaseActivity.onPause). */
    public static void a(Context context) {
    }

    /** Activity resumed (BaseActivity.onResume). */
    public static void b(Context context) {
    }

    /** Page start, by name (BaseFragment.onResume). */
    public static void a(String pageName) {
    }

    /** Page end, by name (BaseFragment.onPause). */
    public static void b(String pageName) {
    }
}
