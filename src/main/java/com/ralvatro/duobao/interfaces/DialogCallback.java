package com.ralvatro.duobao.interfaces;

/**
 * Receives the dialog button pressed: 1 for confirm, -1 for cancel.
 */
public interface DialogCallback {
  void onDialog(int which);
}
