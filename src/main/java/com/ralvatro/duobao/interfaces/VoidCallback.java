/*
 * Callback interface with one action that takes no arguments and returns nothing.
 */
package com.ralvatro.duobao.interfaces;

public interface VoidCallback {
  void perform();
}
