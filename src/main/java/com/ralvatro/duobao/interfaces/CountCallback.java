/*
 * Callback interface that hands a single integer count to its listener.
 */
package com.ralvatro.duobao.interfaces;

public interface CountCallback {
  void onCount(int count);
}
