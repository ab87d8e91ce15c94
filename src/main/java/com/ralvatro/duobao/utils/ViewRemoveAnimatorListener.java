/*
 * Animator listener that, when an animation ends, detaches a temporary ImageView from its
 * RelativeLayout host and then notifies a VoidCallback.
 */
package com.ralvatro.duobao.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvatro.duobao.interfaces.VoidCallback;

/**
 * When the flight ends, removes the flying copy from root and then runs the callback.
 */
class ViewRemoveAnimatorListener extends AnimatorListenerAdapter {

    final VoidCallback callback;
    final RelativeLayout root;
    final ImageView imageView;

    ViewRemoveAnimatorListener(VoidCallback callback, RelativeLayout root, ImageView imageView) {
        this.callback = callback;
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing before perform() means the callback already sees root without the copy;
        // Animator also calls onAnimationEnd after a cancel, so both steps run then too.
        root.removeView(imageView);
        callback.perform();
    }
}
