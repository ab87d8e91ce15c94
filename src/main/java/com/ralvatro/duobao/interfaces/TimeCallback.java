package com.ralvatro.duobao.interfaces;

/**
 * Delivers a time as display text together with its long value.
 */
public interface TimeCallback {
  void onResult(String time_desc, long thetime);
}
