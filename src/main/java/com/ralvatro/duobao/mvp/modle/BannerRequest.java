package com.ralvatro.duobao.mvp.modle;

public interface BannerRequest {
    /**
     * banner 列表
     * @param bannerType
     */
    void loadBanners(String bannerType);
}
