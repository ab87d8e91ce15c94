/*
 * Shares ShareOrderDetailAcitivity's share order to one of four targets chosen by index. Each
 * share uses fixed text with the period number and goods title, a thumbnail derived from the first
 * image, and a link that carries the order id.
 */
package com.ralvatro.duobao.activity.duobao;

import com.ralvatro.duobao.interfaces.IndexCallback;
import com.ralvatro.duobao.share.ShareHelper;

class ShareOrderShareCallback implements IndexCallback {
  final ShareOrderDetailAcitivity activity;

  ShareOrderShareCallback(ShareOrderDetailAcitivity activity) {
    this.activity = activity;
  }

  @Override public void onSelected(int position) {
    String imageUrl = activity.shareOrder.getImagesUrl().get(0);
    String[] parts = imageUrl.split("picture");
    // Inserts "/80/80" after the first "picture" in the first image URL. For example,
    // "a/picture/b.jpg" splits into "a/" and "/b.jpg" and becomes "a/picture/80/80/b.jpg".
    String thumbUrl = parts[0] + "picture/80/80" + parts[1];
    // Positions 1 to 4 map to WeChat chat, WeChat Moments, QQ and QZone; any other position does
    // nothing.
    switch (position) {
      case 1:
        ShareHelper.shareToWechat(activity, "沾沾喜气，分享幸运", "哈哈，我中奖了！嘚瑟一下～第"+activity.shareOrder.getPeriodNo()+"期:" + activity.shareOrder.getGoodsTitle(), thumbUrl,
            "http://share.example/baskOrder/baskShare.html?id=" + activity.shareOrder.getId());
        break;
      case 2:
        ShareHelper.shareToWechatMoments(activity, "沾沾喜气，分享幸运", "哈哈，我中奖了！嘚瑟一下～第"+activity.shareOrder.getPeriodNo()+"期:" + activity.shareOrder.getGoodsTitle(), thumbUrl,
            "http://share.example/baskOrder/baskShare.html?id=" + activity.shareOrder.getId());
        break;
      case 3:
        ShareHelper.shareToQq(activity, "沾沾喜气，分享幸运", "哈哈，我中奖了！嘚瑟一下～第"+activity.shareOrder.getPeriodNo()+"期:" + activity.shareOrder.getGoodsTitle(), thumbUrl,
            "http://share.example/baskOrder/baskShare.html?id=" + activity.shareOrder.getId());
        break;
      case 4:
        ShareHelper.shareToQZone(activity, "沾沾喜气，分享幸运", "哈哈，我中奖了！嘚瑟一下～第"+activity.shareOrder.getPeriodNo()+"期:" + activity.shareOrder.getGoodsTitle(), thumbUrl,
            "http://share.example/baskOrder/baskShare.html?id=" + activity.shareOrder.getId());
        break;
    }
  }
}
