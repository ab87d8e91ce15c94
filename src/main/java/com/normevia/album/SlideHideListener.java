/*
 * Each animation frame moves the host's slide layout by setting its bottom margin to the animated
 * value and fades the mask from that margin measured against 400dp, then redraws both views.
 */
package com.normevia.album;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class SlideHideListener implements ValueAnimator.AnimatorUpdateListener {
    final PickOrTakeImageActivity activity;

    SlideHideListener(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final int margin = (int) animation.getAnimatedValue();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.slideLayout.getLayoutParams();

        layoutParams.bottomMargin = margin;
        activity.slideLayout.setLayoutParams(layoutParams);
        activity.maskView.setAlpha(1 - Math.abs(margin / DisplayUtils.dpToPx(activity, 400)));

        // Hide the mask once the layout has slid far enough down
        if (margin <= -DisplayUtils.dpToPx(activity, 300)) {
            // A margin at or below -300dp in pixels hides the mask, and nothing here shows it
            // again.
            activity.maskView.setVisibility(View.GONE);
        }

        activity.slideLayout.invalidate();
        activity.maskView.invalidate();
    }
}
