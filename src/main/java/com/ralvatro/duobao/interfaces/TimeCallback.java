package com.ralvatro.duobao.interfaces;

/**
 * Delivers a countdown tick: the key the callback was registered under (a period number) and a
 * time in milliseconds.
 */
public interface TimeCallback {
  void onResult(String periodNo, long millis);
}
