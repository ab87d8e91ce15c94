/*
 * Copies an image view's drawable into a temporary 100x100 view inside a RelativeLayout and
 * animates it along a curve toward a target view; it also starts activities with shared elements.
 * Window coordinates of root, source and target are turned into root-relative points and joined by
 * a quadratic Path. A float running from zero to the path's length goes to an update listener, and
 * a removal listener holds the callback.
 */
package com.ralvatro.duobao.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kale.activityoptions.b_2;
import com.ralvatro.duobao.interfaces.VoidCallback;

/**
 * 飞行动画特效
 * 1.添加ImageView 动画效果
 * 2.Activity之间跳转
 *
 */
public class FlyAnimationUtils {

    static float[] tempPosition = new float[2];
    /**
     * Overwritten on each flyToTarget call, so it holds the measure of the latest path.
     */
    static PathMeasure pathMeasure;

    public static void startActivityWithSharedElements(Activity activity, Intent intent, Pair<View, Integer>... sharedElements) {
        com.kale.activityoptions.a_2.a(activity, intent, b_2.a(activity, sharedElements).a());
    }

    public static void flyToTarget(Context context, RelativeLayout root, ImageView imageSrc, View target, VoidCallback callback) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(imageSrc.getDrawable());
        root.addView(imageView, new RelativeLayout.LayoutParams(100, 100));
        int[] values = new int[2];
        root.getLocationInWindow(values);
        int rootX = values[0];
        int rootY = values[1];
        imageSrc.getLocationInWindow(values);
        int srcX = values[0];
        int srcY = values[1];
        target.getLocationInWindow(values);
        int targetX = values[0];
        int targetY = values[1];
        // The start is the source's center relative to root; for example, srcX 300, rootX 100 and
        // width 80 give 240.
        float startX = srcX - rootX + imageSrc.getWidth() / 2;
        float startY = srcY - rootY + imageSrc.getHeight() / 2;
        float toX = targetX - rootX + target.getWidth() / 5;
        float toY = targetY - rootY;
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point keeps the start height, so the curve leaves horizontally before
        // bending down or up to the target.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        pathMeasure = new PathMeasure(path, false);
        ValueAnimator animation = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.addUpdateListener(new PathAnimatorUpdateListener(imageView));
        animation.start();
        animation.addListener(new ViewRemoveAnimatorListener(callback, root, imageView));
    }

}
