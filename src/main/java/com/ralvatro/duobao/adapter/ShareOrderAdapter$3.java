package com.ralvatro.duobao.adapter;

import android.view.View;

class ShareOrderAdapter$3 implements View.OnClickListener {
  final ShareOrderAdapter adapter;
  
  final int position;
  
   ShareOrderAdapter$3(ShareOrderAdapter adapter, int position) {
     this.adapter = adapter;
     this.position = position;
   }
  
  /**
   * The praise request is sent only when isParaise() is true for the row; otherwise the click does
   * nothing.
   */
  public void onClick(View view) {
    if (this.adapter.orders.get(this.position).isParaise())
      this.adapter.presenter.submitRpValue(this.position, "" + this.adapter.orders
          .get(this.position).getId()); 
  }
}
