/*
 * Callback that receives a list of image strings, a list of Rect bounds and a position; both lists
 * are declared non-null.
 */
package com.ralvatro.duobao.mvp.view;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * <p>描述：显示图片<br>
 * 1，显示图片<br>
 */
public interface ImageRectsView {
    void showImageRects(@NonNull ArrayList<String> images, @NonNull ArrayList<Rect> rects, int position);
}
