package com.ralvatro.duobao.interfaces;

/**
 * Receives the index of the dialog button pressed; callers here treat 1 as confirm and 0 as
 * cancel.
 */
public interface DialogCallback {
  void onDialog(int which);
}
