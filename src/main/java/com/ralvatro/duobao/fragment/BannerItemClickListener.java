/*
 * Handles taps on DuoBaoFragment's banner carousel. It reads the tapped ad from the fragment's
 * bannerAds list, then opens a web page for type "0" or the goods detail screen for type "1".
 * Other types are ignored.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.mvp.modle.vo.BannerAdVO;

class BannerItemClickListener implements BaseBanner.OnItemClickL {
    final DuoBaoFragment fragment;


    BannerItemClickListener(DuoBaoFragment fragment) {

        this.fragment = fragment;

    }


    @Override
    public void onItemClick(int position) {

        // A null or empty list means no ads have loaded, so the tap is dropped. The position is
        // used as given.
        if(this.fragment.bannerAds != null && this.fragment.bannerAds.size() > 0) {

            BannerAdVO vo = this.fragment.bannerAds.get(position);

            if(TextUtils.equals(vo.getType(), "0")) {

                WebViewActivity.start(this.fragment.getActivity(), vo.getTitle(), vo.getSourceValue());

            } else if(TextUtils.equals(vo.getType(), "1")) {

                Intent intent = new Intent(this.fragment.activity, GoodsDetailActivity.class);

                // The goods id is sent as a String built by concatenation, with the same extras as
                // BannerFragment's list taps.
                intent.putExtra("extra_goodsId", "" + vo.getSourceValue());

                intent.putExtra("isNew", "Y");

                this.fragment.activity.startActivity(intent);

            }

        }

    }

}
