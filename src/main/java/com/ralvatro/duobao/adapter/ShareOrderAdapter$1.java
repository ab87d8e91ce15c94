package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.view.View;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.duobao.ShareOrderDetailAcitivity;
import com.ralvatro.duobao.utils.FlyAnimationUtils;

/**
 * Click handler for one share-order row; it captures the row position and holder when bound, so a
 * reused holder gets a new listener on each bind.
 */
class ShareOrderAdapter$1 implements View.OnClickListener {
  final ShareOrderAdapter adapter;
  
  final int position;
  
  final ShareOrderViewHolder viewHolder;
  
   ShareOrderAdapter$1(ShareOrderAdapter adapter, int position, ShareOrderViewHolder viewHolder) {
     this.adapter = adapter;
     this.position = position;
     this.viewHolder = viewHolder;
   }
  
  public void onClick(final View v) {
    Intent intent = new Intent(this.adapter.activity, ShareOrderDetailAcitivity.class);
    // The list element is cast to Parcelable, so list items must implement it or the click throws
    // ClassCastException.
    intent.putExtra("extra_shareordervo", (Parcelable)this.adapter.getOrders().get(this.position));
    intent.putExtra("extra_shareordervo", (Parcelable)this.adapter.getOrders().get(this.position));
    intent.putExtra("extra_showFrom", this.adapter.mode);
    // Avatar, nickname and create time are passed as shared elements, each paired with its view
    // id, for the transition into the detail screen.
    FlyAnimationUtils.startActivityWithSharedElements(this.adapter.activity, intent, new Pair[] { 
          Pair.create(this.viewHolder.avatarView, Integer.valueOf(R.id.iv_avatar)), Pair.create(this.viewHolder.nickNameView, Integer.valueOf(R.id.tv_nickname)), Pair.create(this.viewHolder.createTimeView, Integer.valueOf(R.id.tv_createtime)) });
  }
}
