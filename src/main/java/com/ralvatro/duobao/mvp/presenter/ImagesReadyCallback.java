/*
 * Receives a list of images as strings, their selected bounds and a position once they are ready.
 */
package com.ralvatro.duobao.mvp.presenter;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public interface ImagesReadyCallback {
    void onImagesReady(@NonNull ArrayList<String> images, @NonNull ArrayList<Rect> selectBounds, int position);
}
