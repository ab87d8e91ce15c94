package com.ralvatro.duobao.adapter;

import android.view.View;

class ShareOrderListAdapter$3 implements View.OnClickListener {
  final ShareOrderListAdapter adapter;
  
  final int position;
  
   ShareOrderListAdapter$3(ShareOrderListAdapter adapter, int position) {
     this.adapter = adapter;
     this.position = position;
   }
  
  /**
   * The praise request is sent only when isParaise() is true for the row; otherwise the click does
   * nothing.
   */
  public void onClick(View view) {
    if (this.adapter.list.get(this.position).isParaise())
      this.adapter.presenter.praise(this.position, "" + this.adapter.list
          .get(this.position).getId()); 
  }
}
