package com.ralvatro.duobao.interfaces;

/**
 * onStart is signalled first, then onRange with a start offset and a length.
 */
public interface RangeCallback {
  void onStart();

  void onRange(long start, long len);
}
