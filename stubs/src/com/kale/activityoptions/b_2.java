/*
 * Stand-in for the kale ActivityOptions library's ActivityOptionsCompat (obfuscated as
 * com.kale.activityoptions.b_2): scene-transition options made from shared elements. No
 * transition art here, so the options carry nothing.
 */
package com.kale.activityoptions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

public class b_2 {

    /** makeSceneTransitionAnimation(activity, sharedElements). */
    public static b_2 a(Activity activity, Pair<View, Integer>... sharedElements) {
        return new b_2();
    }

    /** toBundle(). */
    public Bundle a() {
        return new Bundle();
    }
}
