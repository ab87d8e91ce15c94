/*
 * Adds to ImageRectsView a callback taking a page number and the total.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.view.ImageRectsView;

/**
 * <p>描述：根据图片位置显示图片<br>
 * 1，根据图片位置显示图片<br>
 */
public interface PagerView extends ImageRectsView {
    void showPage(int page, int total);
}
