/*
 * Callback interface reporting which list position the user selected.
 */
package com.ralvatro.duobao.interfaces;

public interface IndexCallback {
  void onSelected(int position);
}
