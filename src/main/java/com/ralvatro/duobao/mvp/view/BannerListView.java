/*
 * Extends BaseView with one callback that receives a BannerListVo to display.
 */
package com.ralvatro.duobao.mvp.view;

import com.ralvatro.duobao.mvp.modle.vo.BannerListVo;

/**
 * <p>描述：广告展示view<br>
 * 1，实现广告展示view<br>
 */
public interface BannerListView extends BaseView {
    void showBannerList(BannerListVo bannerList);

}
