/*
 * Stand-in for the kale ActivityOptions library's ActivityCompat (obfuscated as
 * com.kale.activityoptions.a_2): starts an activity with transition options. No transition art
 * here: the activity is just started.
 */
package com.kale.activityoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class a_2 {

    /** startActivity(activity, intent, options). */
    public static void a(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent);
    }
}
