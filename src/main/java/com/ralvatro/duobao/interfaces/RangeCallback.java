package com.ralvatro.duobao.interfaces;

/**
 * onRange is signalled on each tick with the minutes and seconds left, then onFinish once the time
 * has run out.
 */
public interface RangeCallback {
  void onFinish();

  void onRange(long minute, long second);
}
