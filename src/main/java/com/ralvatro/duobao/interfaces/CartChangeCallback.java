package com.ralvatro.duobao.interfaces;

/**
 * Reports a cart row's new part number and remaining times by row position.
 */
public interface CartChangeCallback {
  void onChange(int position, int partNumber, int remainTimes);
}
