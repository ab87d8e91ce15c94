/*
 * Callback with one no-argument method, signalled for a refresh.
 */
package com.ralvatro.duobao.mvp.presenter;

public interface RefreshCallback {
    void onRefresh();
}
