/*
 * Feeds the home screen with several independent requests through HomeModel, which reports to
 * onSuccess or onError. These cover banners, recent lucky history, the user's latest lucky
 * history, a page of index goods, the unread message count and cart additions. onSuccess
 * dispatches on the response URL, parses results whose status is "000000" with fastjson, and calls
 * the matching view method. The index-goods path keeps a refresh flag from request to response and
 * drives view.setRefreshing from the returned list size. Any failed request, whichever it is,
 * calls setRefreshing(true).
 */
package com.ralvatro.duobao.mvp.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.HomeModel;
import com.ralvatro.duobao.mvp.modle.request.IndexRequest;
import com.ralvatro.duobao.mvp.modle.vo.BannerListVo;
import com.ralvatro.duobao.mvp.modle.vo.GetIndexGoodsListResVO;
import com.ralvatro.duobao.mvp.modle.vo.GetRecentLuckyHistoryListResVO;
import com.ralvatro.duobao.mvp.modle.vo.GetUserRecentLuckyHistoryResVO;
import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.UnreadMsgCountVo;
import com.ralvatro.duobao.mvp.view.goods.RecentLuckyView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class HomePresenter extends BasePresenter {
    private RecentLuckyView view;
    private IndexRequest model;
    /**
     * Set by loadIndexGoods and read when the index-goods response arrives; a second call before
     * that response overwrites it.
     */
    private boolean refresh = false;

    public HomePresenter(Context context, RecentLuckyView view) {
        super(context);
        this.view = view;
        model = new HomeModel(this);
    }

    /**
     * 加载广告轮播图
     */
    public void loadBanners() {
        // The banner request always passes the fixed argument "10"; callers cannot change it.
        model.loadBanners("10");
    }

    /**
     * 加载个人最新的消息
     */
    public void loadUserLuckyHistory() {
        // The user id is read from UserInfoStore at call time, as in the unread count and cart
        // calls.
        model.loadUserRecentLucky(UserInfoStore.getUserId());
    }

    /**
     * 加载最新揭晓
     *
     * @param recentCount 最近几项
     */
    public void loadLuckyHistory(String recentCount) {
        model.loadRecentLucky(recentCount);
    }

    /**
     * 加载首页商品列表
     */
    public void loadIndexGoods(String pageNo, String pageSize,
                               String sortRule, boolean isShowLoading,
                               boolean isRefresh) {
        // isShowLoading only controls the loading message; isRefresh is stored separately for use
        // when the response comes back.
        if (isShowLoading) {
            showLoading("正在加载商品信息...");
        }
        refresh = isRefresh;
        model.loadIndexGoods(pageNo, pageSize, sortRule);
    }

    public void addToCart(String goodsId, String periodNo,
                          String type) {
        // No value is given for the model's fourth argument; only goods, period and type vary per
        // call.
        model.addToCart(UserInfoStore.getUserId(), goodsId, periodNo, null,
                type);
    }

    public void loadUnreadMsgCount() {
        model.countUnreadMessages(UserInfoStore.getUserId());
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        switch (apiResponse.getUrl()) {
            case "http://api.shop.example/banner/list":
                if (TextUtils
                        .equals(apiResponse.getStatus(), "000000")) {
                    BannerListVo banner = JSON.parseObject(apiResponse
                            .getResult().toString(), BannerListVo.class);
                    view.showAds(banner.getList());
                }
                break;
            case "http://api.shop.example/goods/getRecentLuckyHistoryList":
                if (TextUtils
                        .equals(apiResponse.getStatus(), "000000")) {
                    GetRecentLuckyHistoryListResVO luckyHistoryList = JSON
                            .parseObject(apiResponse.getResult().toString(),
                                    GetRecentLuckyHistoryListResVO.class);
                    view.showRecentLuckyList(luckyHistoryList);
                }
                break;
            case "http://api.shop.example/goods/getUserRecentLuckyHistory":
                if (TextUtils
                        .equals(apiResponse.getStatus(), "000000")) {
                    GetUserRecentLuckyHistoryResVO history = JSON.parseObject(
                            apiResponse.getResult().toString(),
                            GetUserRecentLuckyHistoryResVO.class);
                    view.showUserLuckyHistory(history);
                }
                break;
            case "http://api.shop.example/goods/getIndexGoodsList":
				if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
                        // The list is taken from the parsed wrapper's getIndexSellGoodsInfoVOList
                        // and passed to the view as it is, even when null.
                        ArrayList<IndexSellGoodsInfoVO> infoList =
                                JSON.parseObject(apiResponse.getResult().toString(),
                                        GetIndexGoodsListResVO.class).getIndexSellGoodsInfoVOList();
                        view.showIndexGoods(refresh, infoList);
						// An empty, non-null list gives setRefreshing(false); a null list, a
						// non-empty list or a reply with another status gives true. Example: a
						// page with 0 items passes false, and a page with 10 items passes true.
						if (infoList != null && infoList.size() < 1) {
							view.setRefreshing(false);
						} else {
							view.setRefreshing(true);
						}
					} else {
						view.setRefreshing(true);
				}
                break;
            case "http://api.shop.example/shoppingCart/create":{
                if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
                    ShoppingCartCreateResVO vo = JSON.parseObject(apiResponse.getResult().toString(),
                            ShoppingCartCreateResVO.class);
                    // Cart-count listeners get the parsed result through the
                    // "event_update_cart_num" tag; the home view is not called.
                    EventBus.getDefault().post(vo, "event_update_cart_num");
                }
            }
                break;
            case "http://api.shop.example/unreadSystemMsgCount/":{
                if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
                    UnreadMsgCountVo vo = JSON.parseObject(apiResponse.getResult().toString(),
                            UnreadMsgCountVo.class);
                    // The whole parsed count object is passed; reading the number out of it is
                    // left to the view.
                    view.showUnreadCount(vo);
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String url, VolleyError volleyError) {
        // Runs for every failed request, banners and cart included, not only the index-goods one.
        super.onError(url, volleyError);
        // Ends the pull-to-refresh and the load-more, so either can be tried again.
        view.setRefreshing(true);
    }
}
