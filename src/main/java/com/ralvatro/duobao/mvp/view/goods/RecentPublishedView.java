/*
 * Callbacks that deliver recently published results with a hasMore flag, or report a network
 * error.
 */
package com.ralvatro.duobao.mvp.view.goods;

import com.ralvatro.duobao.mvp.modle.vo.GetRecentPublishedListResVO;

/**
 * <p>描述：显示最近揭晓回调<br>
 * 1，显示最近揭晓回调<br>
 */
public interface RecentPublishedView {

    void showRecentPublished(boolean hasMore, GetRecentPublishedListResVO result);

    void showNetworkError();

}
