/*
 * Bottom share popup with four share targets and a cancel entry; each click dismisses it and
 * reports an index through the IndexCallback. While building its views it blurs a strip of a
 * screenshot for the background image and registers a SharePopupCallback with the base class.
 * rootView, set in createContentView, is the source of every widget lookup.
 */
package com.ralvatro.duobao.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.interfaces.IndexCallback;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.BasePopup.PopupBase;

/**
 * 分享弹出框
 */
public class SharePopup extends PopupBase implements View.OnClickListener {
    /** 弹出框根布局 */
    private View rootView;
    /** 主内容 */
    private RelativeLayout contentLayout;
    /** 选项内容 */
    private LinearLayout optionsLayout;
    /** 微信分享 */
    private TextView shareWechat;
    /** 微信朋友圈分享 */
    private TextView shareMoments;
    /** qq分享*/
    private TextView shareQq;
    /** 微博分享*/
    private TextView shareWeibo;
    /** 取消分享*/
    private TextView cancelView;
    private View anchorView;


    /**
     * 分享事件回调
     */
    IndexCallback listener;


    /**
     * 构造方法
     */
    public SharePopup(Activity context,View anchorView,IndexCallback indexCallback) {
        super(context);
        this.anchorView  = anchorView;
        initViews();
        // listener is assigned after initViews and is only read in onClick, which runs on a later
        // user click.
        listener = indexCallback;
    }


    @Override
    protected Animation createAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View createBackgroundView() {
        return rootView.findViewById(R.id.rl_content);
    }

    @Override
    public View createContentView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
        return rootView;
    }

    @Override
    public View createTouchView() {
        return rootView.findViewById(R.id.ll_options);
    }

    private void initViews() {
        if (rootView == null) {
            // rootView is only assigned in createContentView, so nothing is bound or blurred
            // unless that has already run.
            return;
        }
        // 初始化控件
        contentLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_content);
        optionsLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_options);
        shareWechat = (TextView) rootView
                .findViewById(R.id.share_wechat);
        shareMoments = (TextView) rootView
                .findViewById(R.id.share_moments);
        shareQq = (TextView) rootView
                .findViewById(R.id.share_Qq);
        shareWeibo = (TextView) rootView
                .findViewById(R.id.share_Weibo);
        cancelView = (TextView) rootView
                .findViewById(R.id.tv_cancel);
        shareWechat.setOnClickListener(this);
        shareMoments.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareWeibo.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Captures the screen, crops a strip at the bottom as wide as the display and as tall as
        // dpToPx(activity, 180) returns, blurs it with radius 20 and uses it as the iv_blur
        // background.
        ImageView imageView = (ImageView) findViewById(R.id.iv_blur);
        Bitmap bitmap = CommonUtils.captureScreen(activity);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The crop starts at capture height minus strip height so it ends at the bottom edge, e.g.
        // a 1920-pixel capture and a 540-pixel strip start at y 1380; the rectangle must fit
        // inside the capture or createBitmap throws IllegalArgumentException.
        Bitmap blurImg = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()-CommonUtils.dpToPx(activity, 180.0F), width, CommonUtils.dpToPx(activity, 180.0F));
        BitmapDrawable drawable = new BitmapDrawable(CommonUtils.fastBlur(blurImg, 20, false));
        imageView.setBackground(drawable);
        setPopupCallback(new SharePopupCallback(this));

    }

    @Override
    public void onClick(View v) {
        // Dismisses before reporting; indexes are 1 WeChat, 2 Moments, 3 QQ, 4 Weibo and 0 cancel.
        dismissPopup();
        switch (v.getId()) {
            case R.id.share_wechat:
                listener.onSelected(1);
                break;
            case R.id.share_moments:
                listener.onSelected(2);
                break;
            case R.id.share_Qq:
                listener.onSelected(3);
                break;
            case R.id.share_Weibo:
                listener.onSelected(4);
                break;
            case R.id.tv_cancel:
                listener.onSelected(0);
                break;
        }

    }



}
