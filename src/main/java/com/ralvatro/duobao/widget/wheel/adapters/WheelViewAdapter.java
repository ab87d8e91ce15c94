package com.ralvatro.duobao.widget.wheel.adapters;

/**
 * The items of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The text shown for the item at index. */
    CharSequence getItemText(int index);
}
