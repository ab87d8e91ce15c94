package com.ralvatro.duobao.interfaces;

/**
 * Reports a cart row's new count by row position; type 1 is a count entered in the quantity dialog.
 */
public interface CartChangeCallback {
  void onChange(int type, int position, int count);
}
