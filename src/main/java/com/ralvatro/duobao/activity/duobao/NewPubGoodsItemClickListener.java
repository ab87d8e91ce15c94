/*
 * Opens GoodsDetailActivity for a tapped row in NewPubGoodsActivity's list, passing that item's
 * period number as a string extra.
 */
package com.ralvatro.duobao.activity.duobao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewPubGoodsItemClickListener implements AdapterView.OnItemClickListener {
  final NewPubGoodsActivity activity;

  NewPubGoodsItemClickListener(NewPubGoodsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(activity, GoodsDetailActivity.class);
    // The click position indexes the adapter's items directly, and the period number is turned
    // into a string by concatenation.
    intent.putExtra("extra_periodNo", "" + activity.adapter.getItems().get(position).getPeriodNo());
    activity.startActivity(intent);
  }
}
