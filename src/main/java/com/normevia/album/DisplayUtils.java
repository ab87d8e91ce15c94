package com.normevia.album;

import android.content.Context;

public class DisplayUtils {

    /**
     * Converts dp to pixels with the screen density, unrounded, so the Slide*Listener ratios
     * stay fractional.
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
