/*
 * Depends on static state in FlyAnimationUtils: the path measure and a shared position array.
 */
package com.ralvatro.duobao.utils;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Moves the flying image to the point at the animated distance along FlyAnimationUtils' path.
 */
class PathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ImageView imageView;

    PathAnimatorUpdateListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float distance = (Float) animation.getAnimatedValue();
        // The tangent is skipped with null; tempPosition is overwritten on every frame.
        FlyAnimationUtils.pathMeasure.getPosTan(distance, FlyAnimationUtils.tempPosition, null);
        imageView.setTranslationX(FlyAnimationUtils.tempPosition[0]);
        imageView.setTranslationY(FlyAnimationUtils.tempPosition[1]);
    }
}
