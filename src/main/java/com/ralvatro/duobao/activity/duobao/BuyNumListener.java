/*
 * Receives the quantity chosen in the buy-number popup and buys that many of GoodsDetailActivity's
 * current goods and period for the logged-in user.
 */
package com.ralvatro.duobao.activity.duobao;

import com.ralvatro.duobao.popup.OnBuyNumConfirmListener;
import com.ralvatro.duobao.store.UserInfoStore;

class BuyNumListener implements OnBuyNumConfirmListener {
  final GoodsDetailActivity activity;

  BuyNumListener(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onNumberConfirmed(int number) {
    // Cleared before buying, so the cart toast flag is off for this direct purchase.
    activity.showCartToast = false;
    activity.presenter.addToCart(UserInfoStore.getUserId(), activity.goodsInfo.getGoodsId(),
      activity.goodsInfo.getPeriodNo(), number + "", "0");
  }
}
