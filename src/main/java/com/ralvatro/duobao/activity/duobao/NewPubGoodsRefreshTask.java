/*
 * A Runnable that makes NewPubGoodsActivity's adapter redraw its rows from the items it currently
 * holds.
 */
package com.ralvatro.duobao.activity.duobao;

class NewPubGoodsRefreshTask implements Runnable {
  final NewPubGoodsActivity activity;

  NewPubGoodsRefreshTask(NewPubGoodsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.adapter.notifyDataSetChanged();
  }
}
