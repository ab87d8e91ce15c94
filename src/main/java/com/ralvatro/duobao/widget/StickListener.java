package com.ralvatro.duobao.widget;

/**
 * Callback of StickyLayout.
 */
public interface StickListener {
    /** The header is scrolled away by oldTop pixels (0 when fully shown). */
    void onScrollChanged(int oldTop);
}
