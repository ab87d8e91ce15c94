/*
 * Per animation frame, sets the host slide layout's bottom margin to the animated value and the
 * mask's alpha from that margin against 400dp, then redraws both; unlike the hiding listener it
 * never changes mask visibility.
 */
package com.normevia.album;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class SlideMarginListener implements ValueAnimator.AnimatorUpdateListener {

    final PickOrTakeImageActivity activity;

    SlideMarginListener(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final int margin = (int) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.slideLayout.getLayoutParams();
        activity.maskView.setAlpha(1 - Math.abs(margin / DisplayUtils.dpToPx(activity, 400)));
        layoutParams.bottomMargin = margin;
        activity.slideLayout.setLayoutParams(layoutParams);

        activity.slideLayout.invalidate();
        activity.maskView.invalidate();
    }
}
