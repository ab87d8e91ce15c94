/*
 * Extends BaseView with one callback that receives a BannerListVo of banners to display.
 */
package com.ralvatro.duobao.mvp.view;

import com.ralvatro.duobao.mvp.modle.vo.BannerListVo;

/**
 * <p>描述：实际显示处理后的对TAB第一页面广告展示图的View回调接口封装<br>
 * 1，实际显示处理后的对TAB第一页面广告展示图的View回调接口封装<br>
 */
public interface BannerView extends BaseView{
    void showBanners(BannerListVo bannerList);
}
