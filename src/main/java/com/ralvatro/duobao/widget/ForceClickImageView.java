/*
 * Image view that tints itself dark while pressed by overriding setPressed, which the view system
 * calls as the touch press state changes, and clears the tint on release.
 */
package com.ralvatro.duobao.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that darkens while pressed, so a tap on an image shows feedback.
 */
public class ForceClickImageView extends ImageView {
    /**
     * Black at alpha 0x55, about one third opaque; SRC_ATOP lays it only over the image's opaque
     * pixels.
     */
    private static final int PRESSED_COLOR = 0x55000000;

    public ForceClickImageView(Context context) {
        super(context);
    }

    public ForceClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForceClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
