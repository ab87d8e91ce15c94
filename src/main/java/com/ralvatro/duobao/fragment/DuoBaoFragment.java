/*
 * Runs the home screen: a banner carousel, a scrolling notice of recent winners, shortcut buttons,
 * four sort tabs and a paged goods grid inside a sticky, pull-to-refresh layout. initView creates
 * the HomePresenter and initData looks up the views; onActivityCreated then wires the clicks and
 * asks the presenter for banners, winners and the first goods page. The presenter answers through
 * the RecentLuckyView callbacks (showAds, showRecentLuckyList, showIndexGoods, setRefreshing,
 * showUnreadCount, showUserLuckyHistory), which fill the widgets. Tab clicks, pull-to-refresh and
 * load-more all share pageIndex and sortType, so each goods request carries the current sort and
 * the right page.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.duobao.GoodsTypeActivity;
import com.ralvatro.duobao.activity.duobao.LootSecondActivity;
import com.ralvatro.duobao.activity.duobao.NewPubGoodsActivity;
import com.ralvatro.duobao.activity.duobao.ShareOrderListActivity;
import com.ralvatro.duobao.activity.duobao.SysMessageActivity;
import com.ralvatro.duobao.adapter.AdvertAdapter;
import com.ralvatro.duobao.adapter.GoodsAdapter;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.mvp.modle.vo.BannerAdVO;
import com.ralvatro.duobao.mvp.modle.vo.GetRecentLuckyHistoryListResVO;
import com.ralvatro.duobao.mvp.modle.vo.GetUserRecentLuckyHistoryResVO;
import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;
import com.ralvatro.duobao.mvp.modle.vo.RecentLuckyHistoryVO;
import com.ralvatro.duobao.mvp.modle.vo.UnreadMsgCountVo;
import com.ralvatro.duobao.mvp.presenter2.HomePresenter;
import com.ralvatro.duobao.mvp.view.ViewHost;
import com.ralvatro.duobao.mvp.view.goods.RecentLuckyView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.ScreenUtils;
import com.ralvatro.duobao.widget.BadgeView;
import com.ralvatro.duobao.widget.JDAdverView;
import com.ralvatro.duobao.widget.SimpleImageBannerNew;
import com.ralvatro.duobao.widget.StickListener;
import com.ralvatro.duobao.widget.StickyLayout;
import com.ralvatro.duobao.widget.StringPair;
import com.ralvatro.duobao.widget.ptr.GridViewWithHFterView;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreGridView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * home页
 */
public class DuoBaoFragment extends MenuVisibilityFragment implements View.OnClickListener, RecentLuckyView, StickListener, LoadMoreHandler, PtrHandler {
    private LinearLayout topBar;
    private GridViewWithHFterView goodsGridView;
    private RelativeLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4;
    private TextView tabText1, tabText2, tabText3, tabText4;
    private View tabIndicator1, tabIndicator2, tabIndicator3, tabIndicator4;
    private TextView entryButton1, entryButton2, entryButton3, entryButton4;
    private TextView titleText;
    private View emptyView;
    private ImageView messageIcon;
    private PtrRefreshLayout refreshLayout;

    private StickyLayout stickyLayout;

    private JDAdverView adverView;

    private SimpleImageBannerNew bannerView;
    private BadgeView messageBadge;

    private TextView luckyHistoryButton, goodsTypeButton, shareOrderButton, publishGoodsButton, convincingButton;

    private List<StringPair> noticeList = new ArrayList<>();

    private ImageView sortIcon;

    /**
     * Sort code sent to loadIndexGoods: 0, 1 and 2 for the first three tabs, and 3 or 4 for the
     * two directions of tab 4. Load-more and pull-to-refresh reuse it, so they keep the current
     * sort.
     */
    private int sortType;

    GoodsAdapter goodsAdapter;
    /**
     * Last goods page shown. It is reset to 1 whenever a first page is requested and is raised
     * only when showIndexGoods appends a non-empty page.
     */
    private int pageIndex = 1;
    private PtrLoadMoreGridView loadMoreGridView;
    HomePresenter presenter;
    public static int MODE_SORT_ASC = 100;
    public static int MODE_SORT_DESC = 101;
    /**
     * Direction of the tab 4 sort. resetSortOrder puts it back to descending whenever another tab
     * is chosen, so the first click on tab 4 after another tab always switches to ascending.
     */
    private int sortMode = MODE_SORT_DESC;

    /**
     * Last banner list received from the presenter.
     */
    ArrayList<BannerAdVO> bannerAds;

    /**
     * The hosting activity is cast to ViewHost and passed to the adapter as its listener. The cast
     * throws ClassCastException if the activity does not implement ViewHost.
     */
    ViewHost activityCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root of fragment_duo_bao gets no layout params from
        // the container.
        return inflater.inflate(R.layout.fragment_duo_bao, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views bound here and the presenter used below are assigned in initData and initView,
        // so those must have run first or these calls fail on null.
        bindClickListeners();//绑定事件
        // Marks the first tab and resets the sort icon; sortType 0 matches the page requested
        // below.
        updateTab(R.id.tab_layout_1);
        sortType = 0;
        // The adapter is given the same presenter the fragment uses.
        goodsAdapter = new GoodsAdapter(activity,presenter);
        goodsGridView.setAdapter(goodsAdapter);
        activityCallback = (ViewHost) getActivity();
        goodsAdapter.setListener(activityCallback);
        // Three separate requests; their results come back later through the view callbacks below.
        presenter.loadBanners();
        presenter.loadLuckyHistory("1");
        // Page 1, 10 items, sort 0. The last flag is true for every first-page request in this
        // class and false only for load-more.
        presenter.loadIndexGoods("1", "10", "" + 0, true, true);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the badge count and the winner check are refreshed each time
        // the screen returns. The winner check is skipped for logged-out users.
        presenter.loadUnreadMsgCount();
        if (UserInfoStore.isLoggedIn())
            presenter.loadUserLuckyHistory();
        super.onResume();
    }


    @Override
    protected void initData() {
        sortIcon = (ImageView) getView().findViewById(R.id.sort_icon);
        topBar = (LinearLayout) getView().findViewById(R.id.top_bar);
        emptyView = getView().findViewById(R.id.empty_view);
        titleText = (TextView) getView().findViewById(R.id.text_title);
        messageIcon = (ImageView) getView().findViewById(R.id.icon_message);
        // The message icon is 50dp tall and wrap_content wide.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.
                LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(getActivity(), 50.0F));
        // Pushes the message icon below the status bar and pins it to the top right.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getActivity());
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        messageIcon.setLayoutParams(layoutParams);
        setStatusBar(true, R.color.red);
        stickyLayout = (StickyLayout) getView().findViewById(R.id.sticky_layout);

        bannerView = (SimpleImageBannerNew) getView().findViewById(R.id.banner_view);


        entryButton1 = (TextView) getView().findViewById(R.id.entry_button1);
        entryButton2 = (TextView) getView().findViewById(R.id.entry_button2);
        entryButton3 = (TextView) getView().findViewById(R.id.entry_button3);
        entryButton4 = (TextView) getView().findViewById(R.id.entry_button4);

        tabLayout1 = (RelativeLayout) getView().findViewById(R.id.tab_layout_1);
        tabText1 = (TextView) getView().findViewById(R.id.tab_text_1);
        tabIndicator1 = getView().findViewById(R.id.tab_indicator_1);
        tabLayout2 = (RelativeLayout) getView().findViewById(R.id.tab_layout_2);
        tabText2 = (TextView) getView().findViewById(R.id.tab_text_2);
        tabIndicator2 = getView().findViewById(R.id.tab_indicator_2);
        tabLayout3 = (RelativeLayout) getView().findViewById(R.id.tab_layout_3);
        tabText3 = (TextView) getView().findViewById(R.id.tab_text_3);
        tabIndicator3 = getView().findViewById(R.id.tab_indicator_3);
        tabLayout4 = (RelativeLayout) getView().findViewById(R.id.tab_layout_4);
        tabText4 = (TextView) getView().findViewById(R.id.tab_text_4);
        tabIndicator4 = getView().findViewById(R.id.tab_indicator_4);

        loadMoreGridView = (PtrLoadMoreGridView) getView().findViewById(R.id.load_more_grid_view);
        loadMoreGridView.useDefaultHeader();
        loadMoreGridView.setLoadMoreHandler(this);

        refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.home_ptr_frame_layout);
        // The refresh header stays visible for at least 1000 ms and during the refresh. Horizontal
        // drags, such as swiping the banner, do not start a pull.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        refreshLayout.disableWhenHorizontalMove(true);
        adverView = (JDAdverView) getView().findViewById(R.id.adver_view);

        luckyHistoryButton = (TextView) getView().findViewById(R.id.lucky_history_button);
        goodsTypeButton = (TextView) getView().findViewById(R.id.goods_type_button);
        convincingButton = (TextView) getView().findViewById(R.id.convincing_button);
        shareOrderButton = (TextView) getView().findViewById(R.id.share_order_button);
        publishGoodsButton = (TextView) getView().findViewById(R.id.publish_goods_button);
        // Scroll changes of the sticky layout arrive in onScrollChanged.
        stickyLayout.setOnStickListener(this);

        goodsGridView = (GridViewWithHFterView) getView().findViewById(R.id.grid_view);

        // 创建数字角标类并设置参数
        messageBadge = new BadgeView(activity);
        // The badge starts hidden with count 0 until showUnreadCount reports a positive count. It
        // has a red background and white text, pinned to the top right of the message icon.
        messageBadge.setBadgeCount(0);
        messageBadge.setVisibility(View.INVISIBLE);
        messageBadge.setBackground(8, activity.getResources().getColor(R.color.red));
        messageBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        messageBadge.setBadgeMargin(0, 27, 5, 10);
        messageBadge.setTextColor(activity.getResources().getColor(R.color.white));
        messageBadge.setTargetView(messageIcon);
        messageBadge.setTextSize(10);
    }

    @Override
    protected void initView() {
        presenter = new HomePresenter(activity, this);


    }

    private void bindClickListeners() {
        // All four tabs, the shortcut buttons and the message icon share onClick, which branches
        // on the view id.
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        tabLayout3.setOnClickListener(this);
        tabLayout4.setOnClickListener(this);

        luckyHistoryButton.setOnClickListener(this);
        goodsTypeButton.setOnClickListener(this);
        convincingButton.setOnClickListener(this);
        shareOrderButton.setOnClickListener(this);
        publishGoodsButton.setOnClickListener(this);
        messageIcon.setOnClickListener(this);

        goodsGridView.setOnItemClickListener(new DuoBaoItemClickListener(this));
        bannerView.setOnItemClickL(new BannerItemClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_layout_1:
                // Tabs 1 to 3 restart at page 1 with their own sort code (0, 1, 2). updateTab also
                // resets the tab 4 sort direction.
                pageIndex = 1;
                presenter.loadIndexGoods("1", "10", "" + 0, true, true);
                sortType = 0;
                updateTab(v.getId());
                break;
            case R.id.tab_layout_2:
                pageIndex = 1;
                presenter.loadIndexGoods("1", "10", "" + 1, true, true);
                sortType = 1;
                updateTab(v.getId());
                break;
            case R.id.tab_layout_3:
                pageIndex = 1;
                presenter.loadIndexGoods("1", "10", "" + 2, true, true);
                sortType = 2;
                updateTab(v.getId());
                break;
            case R.id.tab_layout_4:
                // Tab 4 sends its request inside updateTab, where the sort direction is toggled.
                updateTab(v.getId());
                break;
            case R.id.icon_message:
                // requireLogin gates the message screen; nothing opens when it returns false.
                if (UserInfoStore.requireLogin(activity)) {
                    Intent intent = new Intent(activity, SysMessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.convincing_button:
                String url = "http://lucky.example/found/convincingPlatform.html";
                WebViewActivity.start(getActivity(), "公平公正", url);
                break;
            case R.id.goods_type_button:
                startActivity(new Intent(activity, GoodsTypeActivity.class));//商品分类列表页面
                break;
            case R.id.share_order_button:
                ShareOrderListActivity.start(getActivity());
                break;
            case R.id.publish_goods_button:
                startActivity(new Intent(activity, NewPubGoodsActivity.class));
                break;
            case R.id.lucky_history_button:
                startActivity(new Intent(activity, LootSecondActivity.class));
                break;
            default:
                break;
        }
    }

    private void updateTab(int id) {
        // Colors the chosen tab red with a visible indicator and greys out the other three.
        switch (id) {
            case R.id.tab_layout_1:
                tabText1.setTextColor(getResources().getColor(R.color.red));
                tabIndicator1.setVisibility(View.VISIBLE);
                tabText2.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabText3.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator3.setVisibility(View.INVISIBLE);
                tabText4.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator4.setVisibility(View.INVISIBLE);
                resetSortOrder();
                break;
            case R.id.tab_layout_2:
                tabText1.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabText2.setTextColor(getResources().getColor(R.color.red));
                tabIndicator2.setVisibility(View.VISIBLE);
                tabText3.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator3.setVisibility(View.INVISIBLE);
                tabText4.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator4.setVisibility(View.INVISIBLE);
                resetSortOrder();
                break;
            case R.id.tab_layout_3:
                tabText1.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabText2.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabText3.setTextColor(getResources().getColor(R.color.red));
                tabIndicator3.setVisibility(View.VISIBLE);
                tabText4.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator4.setVisibility(View.INVISIBLE);
                resetSortOrder();
                break;
            case R.id.tab_layout_4:
                tabText1.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabText2.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabText3.setTextColor(getResources().getColor(R.color.tab_text_normal));
                tabIndicator3.setVisibility(View.INVISIBLE);
                tabText4.setTextColor(getResources().getColor(R.color.red));
                tabIndicator4.setVisibility(View.VISIBLE);
                // Each click on tab 4 flips the direction and reloads page 1. From descending (the
                // state after any other tab) it goes to ascending with sort code 4; a second click
                // goes back to descending with code 3. Unlike tabs 1 to 3, the fourth argument
                // here is false.
                pageIndex = 1;
                if (sortMode == MODE_SORT_ASC) {
                    sortMode = MODE_SORT_DESC;
                    sortIcon.setImageResource(R.mipmap.icon_sort_mode_desc);
                    sortType = 3;
                    presenter.loadIndexGoods("1", "10", "" + 3, false, true);
                } else {
                    sortMode = MODE_SORT_ASC;
                    sortIcon.setImageResource(R.mipmap.icon_sort_mode_asc);
                    presenter.loadIndexGoods("1", "10", "" + 4, false, true);
                    sortType = 4;
                }
                break;
            default:
                break;
        }
    }

    private void resetSortOrder() {
        // Shows the neutral sort icon, since tabs 1 to 3 do not use the direction.
        sortMode = MODE_SORT_DESC;
        sortIcon.setImageResource(R.mipmap.icon_sort_mode_default);//默认
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Asks for the page after the last one shown, keeping the current sort. For example, with
        // pageIndex 2 and sortType 4 it requests page "3" with sort "4". pageIndex is raised in
        // showIndexGoods only when that page arrives non-empty, so an empty reply leaves it
        // unchanged and the next load-more asks for the same page again.
        presenter.loadIndexGoods("" + (pageIndex + 1), "10", "" + sortType, false, false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        //通过商品GridView来决定是否能够进行下拉刷新操作
        StickyLayout sticky_layout = (StickyLayout) getView().findViewById(R.id.sticky_layout);
        // A pull starts a refresh only when the sticky layout is scrolled fully to the top and the
        // goods grid cannot scroll further up. Otherwise the gesture scrolls the content.
        return sticky_layout.getScrollY() == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsGridView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads page 1 with the current sort and refreshes the banners and winner list at the
        // same time; the pull header is ended in setRefreshing.
        pageIndex = 1;
        presenter.loadIndexGoods("1", "10", "" + sortType, false, true);
        presenter.loadBanners();
        presenter.loadLuckyHistory("1");
    }

    @Override
    public void showRecentLuckyList(GetRecentLuckyHistoryListResVO data) {
        // Each call rebuilds noticeList from scratch. A null or empty list yields a single
        // placeholder line, so the notice never scrolls an empty adapter.
        ArrayList<RecentLuckyHistoryVO> recentLuckyHistoryVOList = data.getRecentLuckyHistoryVOList();
        noticeList.clear();
        if (recentLuckyHistoryVOList != null && recentLuckyHistoryVOList.size() > 0) {
            for (RecentLuckyHistoryVO recentLuckyHistoryVO : recentLuckyHistoryVOList) {
                noticeList.add(new StringPair("恭喜<font color='#333333'>" + recentLuckyHistoryVO.getWinningUserName() +
                        "</font>" + recentLuckyHistoryVO.getOpenTime() +
                        "获得<font color='#333333'>" + recentLuckyHistoryVO.getGoodsTitle() + "</font>", "http://"));
            }
        } else {
            noticeList.add(new StringPair("还没有人中奖，我看好你噢~~~", "http://"));
        }

        //滚动通知
        adverView.stop();
        AdvertAdapter advertAdapter = new AdvertAdapter(noticeList);
        adverView.setAdapter(advertAdapter);
        adverView.start();
    }

    @Override
    public void showUserLuckyHistory(GetUserRecentLuckyHistoryResVO data) {
        // A null or empty period number means no recent win, and no dialog is shown.
        if (!TextUtils.isEmpty(data.getPeriodNo())) {
            CommonUtils.showIssueDialog(activity, data.getPeriodNo(), data.getGoodsTitle(),
                    new LuckyRecordDialogListener(this));
        }
    }

    @Override
    public void showAds(ArrayList<BannerAdVO> data) {
        bannerAds = data;
        // setSource returns the banner widget, so scrolling starts on the new list.
        bannerView.setSource(data).startScroll();
    }

    @Override
    public void showIndexGoods(boolean refresh, ArrayList<IndexSellGoodsInfoVO> data) {
        // An empty page changes nothing, neither the grid nor pageIndex. A refresh replaces the
        // grid contents. Otherwise the page is appended and pageIndex is advanced, e.g. from 1 to
        // 2 when the second page arrives.
        if (data.size() > 0) {
            if (refresh) {
                goodsAdapter.setGoods(data);//更新数据
            } else {
                pageIndex++;
                goodsAdapter.addGoods(data);//可以多次加载
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The null checks cover calls that arrive before initData has found the views. Every call
        // finishes both the load-more footer and the pull-to-refresh header; a false argument also
        // shows the "no more" toast.
        if (loadMoreGridView != null) {
            loadMoreGridView.loadMoreFinish(false, refreshing);//刷新加载
            if (!refreshing) {
                showToast("没有更多了！");
            }
        }

        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void showUnreadCount(UnreadMsgCountVo data) {
        if (data.getSystemMsgCount() > 0) {
            messageBadge.setBadgeCount(data.getSystemMsgCount());
            messageBadge.setVisibility(View.VISIBLE);//messageBadge展示出来
        } else {
            messageBadge.setBadgeCount(0);
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollChanged(int oldTop) {
        // Past 100 pixels of scroll the top bar appears and the badge inverts to white with red
        // text. At 100 or less the bar is hidden and the badge returns to red with white text.
        if (oldTop > 100) {
            messageBadge.setBackground(8, activity.getResources().getColor(R.color.white));
            messageBadge.setTextColor(activity.getResources().getColor(R.color.red));
            topBar.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setBackground(8, activity.getResources().getColor(R.color.red));
            messageBadge.setTextColor(activity.getResources().getColor(R.color.white));
            topBar.setVisibility(View.GONE);
        }
    }

}
