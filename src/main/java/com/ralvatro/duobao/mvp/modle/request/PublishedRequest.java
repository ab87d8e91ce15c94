package com.ralvatro.duobao.mvp.modle.request;

public interface PublishedRequest {

    /**
     * 最近公布的夺宝结果
     * @param periodNo
     * @param pageSize
     */
    void loadRecentPublished(String periodNo, String pageSize);
}
