/*
 * Supplies the page views for a BaseBanner over BannerAdVO items. For each position the base
 * banner asks for, it builds a new center-cropped ImageView and has CommonUtils load that item's
 * image URL into it, passing img_default_pic along as well.
 */
package com.ralvatro.duobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.BannerAdVO;
import com.ralvatro.duobao.utils.CommonUtils;

/**
 * Image banner: one page per BannerAdVO, showing its image.
 */
public class SimpleImageBannerNew extends BaseBanner<BannerAdVO, SimpleImageBannerNew> {

    public SimpleImageBannerNew(Context context) {
        super(context);
    }

    public SimpleImageBannerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBannerNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        // mContext and mDatas are inherited from BaseBanner; position has to lie within mDatas, or
        // get throws before any view is returned.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CommonUtils.loadImage(mContext, imageView, mDatas.get(position).getImageUrl(), R.drawable.img_default_pic);
        return imageView;
    }
}
