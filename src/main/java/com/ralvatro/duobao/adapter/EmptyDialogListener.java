/*
 * A dialog callback that ignores every status and keeps the adapter only as a reference.
 */
package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.interfaces.DialogCallback;

class EmptyDialogListener implements DialogCallback {
  EmptyDialogListener(LuckyAdapter adapter) {
      this.adapter = adapter;
    }
  
  public void onDialog(int status) {}
  
  final LuckyAdapter adapter;
}
