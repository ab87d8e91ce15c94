/*
 * Callbacks for a screen fed by several separate results: recent lucky history, a user's lucky
 * history, an unread message count, a list of ad banners and index goods with a refresh flag. A
 * further callback turns the refreshing state on or off.
 */
package com.ralvatro.duobao.mvp.view.goods;

import com.ralvatro.duobao.mvp.modle.vo.BannerAdVO;
import com.ralvatro.duobao.mvp.modle.vo.GetRecentLuckyHistoryListResVO;
import com.ralvatro.duobao.mvp.modle.vo.GetUserRecentLuckyHistoryResVO;
import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;
import com.ralvatro.duobao.mvp.modle.vo.UnreadMsgCountVo;

import java.util.ArrayList;

/**
 * <p>描述：界面加载view处理界面回调<br>
 * 1，界面加载view处理界面回调<br>
 */
public interface RecentLuckyView {

    void showRecentLuckyList(GetRecentLuckyHistoryListResVO result);

    void showUserLuckyHistory(GetUserRecentLuckyHistoryResVO result);

    void showUnreadCount(UnreadMsgCountVo result);

    void showAds(ArrayList<BannerAdVO> result);

    void setRefreshing(boolean refresh);

    void showIndexGoods(boolean isRef, ArrayList<IndexSellGoodsInfoVO> result);
}
