/*
 * Adapts a fixed array for WheelView: the count is the array's length, and each row's text is the
 * element's toString, with null elements shown as an empty string.
 */
package com.ralvatro.duobao.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel items from an array, shown by their toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    protected final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
