package com.ralvatro.duobao.widget;

/**
 * Two strings kept together, such as a notice's text and its link.
 */
public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
