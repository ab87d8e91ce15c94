/*
 * Shares GoodsDetailActivity's current goods to one of four targets chosen by index. Each share
 * uses fixed text with the goods title, an 80x80 thumbnail URL, and a share-page link that carries
 * the period number and the user id.
 */
package com.ralvatro.duobao.activity.duobao;

import android.util.Log;

import com.ralvatro.duobao.interfaces.IndexCallback;
import com.ralvatro.duobao.share.ShareHelper;
import com.ralvatro.duobao.store.UserInfoStore;

class ShareListener implements IndexCallback {
  final GoodsDetailActivity activity;

  ShareListener(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onSelected(int position) {
    String imgURL = activity.goodsInfo.getListImage();
    int index = imgURL.lastIndexOf(".");
    // Inserts "_80x80" before the last dot of the list image URL, so ".../a/b.jpg" becomes
    // ".../a/b_80x80.jpg".
    String thumbURL = imgURL.substring(0,index) + "_80x80" + imgURL.substring(index,imgURL.length());
    Log.e("imgURL",thumbURL);
    // Positions 1 to 4 map to WeChat chat, WeChat Moments, QQ and QZone; any other position shares
    // nothing.
    switch (position) {
      case 1:
        ShareHelper.shareToWechat(activity, "哇！在夺宝岛看到的好东西，必须分享给你", "1元钱就可能抱走\""+activity.goodsInfo.getGoodsTitle()+"\"", thumbURL,
          "http://share.example/goods/goodsShare.html?periodNo=" + activity.goodsInfo.getPeriodNo() + "&userId=" + UserInfoStore.getUserId());
        break;
      case 2:
        ShareHelper.shareToWechatMoments(activity, "哇！在夺宝岛看到的好东西，必须分享给你", "1元钱就可能抱走\""+activity.goodsInfo.getGoodsTitle()+"\"", thumbURL,
          "http://share.example/goods/goodsShare.html?periodNo=" + activity.goodsInfo.getPeriodNo() + "&userId=" + UserInfoStore.getUserId());
        break;
      case 3:
        ShareHelper.shareToQq(activity, "哇！在夺宝岛看到的好东西，必须分享给你", "1元钱就可能抱走\""+activity.goodsInfo.getGoodsTitle()+"\"", thumbURL,
          "http://share.example/goods/goodsShare.html?periodNo=" + activity.goodsInfo.getPeriodNo() + "&userId=" + UserInfoStore.getUserId());
        break;
      case 4:
        ShareHelper.shareToQZone(activity, "哇！在夺宝岛看到的好东西，必须分享给你", "1元钱就可能抱走\""+activity.goodsInfo.getGoodsTitle()+"\"", thumbURL,
          "http://share.example/goods/goodsShare.html?periodNo=" + activity.goodsInfo.getPeriodNo() + "&userId=" + UserInfoStore.getUserId());
        break;
    }


  }
}
