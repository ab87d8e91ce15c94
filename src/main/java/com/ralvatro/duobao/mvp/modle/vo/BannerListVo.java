/*
 * Wraps the banner list of a reply; the list stays null until the setter fills it.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.util.ArrayList;

/**
 * banner 列表返回
 */
public class BannerListVo {
    private ArrayList<BannerAdVO> list;

    public ArrayList<BannerAdVO> getList() {
        return list;
    }

    public void setList(ArrayList<BannerAdVO> list) {
        this.list = list;
    }
}
