/*
 * Stand-in for the kale ActivityOptions library's TransitionCompat (obfuscated as
 * com.kale.activityoptions.b.c). No transition art: the entering screen just shows, and the
 * leaving one just finishes.
 */
package com.kale.activityoptions.b;

import android.app.Activity;

public class c {

    /** Runs the entering transition of an activity with the given layout: nothing to draw. */
    public static void a(Activity activity, int layoutResId) {
    }

    /** Finishes the activity after its leaving transition. */
    public static void a(Activity activity) {
        activity.finish();
    }
}
