/*
 * Static helpers that post a title, text, link and image to one ShareSDK platform. The four named
 * methods differ only in the platform name they pass to share, and none of them supplies a bitmap.
 * share initializes the SDK and fills ShareParams. It then attaches a new ShareListener, so the
 * result appears as a toast on the given activity, and starts the share.
 */
package com.ralvatro.duobao.share;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareHelper {

    /**
     * QQ分享
     */
    public static void shareToQq(Activity activity, String title, String text, String imageUrl, String url) {
        share(activity, QQ.NAME, title, text, imageUrl, url, null);
    }

    /**
     * QQ空间分享
     */
    public static void shareToQZone(Activity activity, String title, String text, String imageUrl, String url) {
        share(activity, QZone.NAME, title, text, imageUrl, url, null);
    }

    /**
     * 微信分享
     */
    public static void shareToWechat(Activity activity, String title, String text, String imageUrl, String url) {
        share(activity, Wechat.NAME, title, text, imageUrl, url, null);
    }

    /**
     * 微信朋友圈分享
     */
    public static void shareToWechatMoments(Activity activity, String title, String text, String imageUrl, String url) {
        share(activity, WechatMoments.NAME, title, text, imageUrl, url, null);
    }

    /**
     * 分享
     */
    public static void share(Activity activity, String platformName, String title, String text, String imageUrl, String url, Bitmap bitmap) {
        //初始化 ShareSDK
        ShareSDK.initSDK(activity);
        //创建需要分享的内容
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        // The same url serves as both the content link and the title link.
        sp.setTitleUrl(url);
        // A bitmap, when given, is added as image data alongside imageUrl.
        if (bitmap != null) {
            sp.setImageData(bitmap);
        }
        sp.setShareType(4);

        //得到对应的分享平台
        Platform platform = ShareSDK.getPlatform(platformName);

        // A fresh listener per call ties the result toast to this call's activity.
        platform.setPlatformActionListener(new ShareListener(activity));

        platform.share(sp);
    }
}
