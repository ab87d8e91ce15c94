package com.ralvatro.duobao.widget;

/**
 * Callbacks of RefreshScrollView.
 */
public interface ScrollListener {
    /** The vertical scroll position changed to scrollY pixels. */
    void onScrollChanged(int scrollY);

    /** The user pulled up past the bottom of the content. */
    void openGraphicDetail();
}
