/*
 * Shows one prize period of a goods item and lets a signed-in user add shares to the cart or buy
 * straight away. onCreate reads a period number, goods id and flag from the intent and asks
 * GoodsInfoPresenter to load; the presenter answers through showGoodsInfo, which stores the
 * response in goodsInfo, rebuilds the banner and progress figures, then shows the sections for a
 * running, counting-down or opened period. Pull-to-refresh and the cart flow go back through the
 * same presenter. Cart totals arrive over EventBus and update a badge on each of the two title
 * bars. Most click handlers read goodsInfo, so they need a finished load.
 */
package com.ralvatro.duobao.activity.duobao;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.mine.DuoBaoNumberActivity;
import com.ralvatro.duobao.adapter.FragmentListPagerAdapter;
import com.ralvatro.duobao.application.MyApp;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.fragment.ImageFragment;
import com.ralvatro.duobao.mvp.modle.vo.GetGoodsInfoResVO;
import com.ralvatro.duobao.mvp.modle.vo.GoodsImageVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.presenter2.GoodsInfoPresenter;
import com.ralvatro.duobao.mvp.view.goods.GoodsInfoView;
import com.ralvatro.duobao.popup.BuyNumPopup;
import com.ralvatro.duobao.popup.SharePopup;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.LogUtil;
import com.ralvatro.duobao.utils.MathUtils;
import com.ralvatro.duobao.widget.BadgeView;
import com.ralvatro.duobao.widget.CircleImageView;
import com.ralvatro.duobao.widget.FormattedCountDownTimer;
import com.ralvatro.duobao.widget.RefreshScrollView;
import com.ralvatro.duobao.widget.ScrollListener;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, GoodsInfoView, ScrollListener, PtrHandler {
    /**
     * Period status codes, compared with TextUtils.equals against getGoodsPeriodsStatus in
     * showGoodsInfo to pick which sections are visible.
     */
    public String statusRunning = "0";
    public String statusCountingDown = "1";
    public String statusOpened = "2";
    public String statusEnded = "3";
    // when false, a successful add opens the cart tab instead of showing a toast
    boolean showCartToast = true;
    /**
     * Raw "isNew" intent extra; only the value "Y" is forwarded to the presenter, and anything
     * else is sent as null.
     */
    private String isNewFlag;

    private ViewPager bannerPager;
    FragmentListPagerAdapter imageAdapter;
    private PtrRefreshLayout refreshLayout;
    private RefreshScrollView scrollView;
    private LinearLayout progressLayout;
    private TextView periodLabelText;
    private RoundCornerProgressBar progressBar;
    private TextView totalText;
    private TextView remainingText;
    private ImageView shareButton;
    BuyNumPopup buyNumPopup;

    GoodsInfoPresenter presenter;

    /**
     * Identifiers from the launching intent; either one may be empty, but onCreate finishes the
     * screen when both are.
     */
    String periodNo;
    String goodsId;
    /**
     * Last response passed to showGoodsInfo; it stays null until the first load succeeds, and the
     * click handlers dereference it.
     */
    GetGoodsInfoResVO goodsInfo;

    /**
     * Two badges with the same count but inverted colours, one on each title bar, so the count
     * stays visible whichever bar onScrollChanged shows.
     */
    BadgeView scrolledCartBadge;
    BadgeView cartBadge;

    private RelativeLayout countdownLayout;
    private TextView periodNoText;
    /**
     * Created only when the open time is still in the future; a new one cancels the one before, and
     * onDestroy cancels it if it exists.
     */
    FormattedCountDownTimer countDownTimer;

    private TextView joinHintText;
    private TextView userJoinedText;
    private LinearLayout recordLayout;
    private LinearLayout announcedLayout;
    private LinearLayout shareOrderLayout;
    private LinearLayout buyLayout;
    private TextView buyNowButton;
    private TextView addToCartButton;
    private View divider;
    private RelativeLayout normalTitleBar;
    private ImageView backIcon;
    private ImageView homeIcon;
    private ImageView cartIcon;
    private RelativeLayout scrolledTitleBar;
    private ImageView scrolledBackIcon;
    private ImageView scrolledHomeIcon;
    private ImageView scrolledCartIcon;

    private TextView calcDetailButton;
    private LinearLayout openingSection;
    private TextView goHomeButton;
    private LinearLayout winnerLayout;
    private CircleImageView winnerAvatar;
    private TextView winnerNameText;
    private TextView winnerPeriodText;
    private TextView winnerTimesText;
    private TextView openTimeText;
    private TextView winningNoText;
    private TextView calcDetailLink;
    private LinearLayout myNumbersLayout;
    private TextView myNumbersText;
    private TextView offShelfText;

    private TextView titleText;
    TextView openingStatusText;

    private LinearLayout graphicDetailLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // bannerPager and presenter are used below without being assigned here, so this relies on
        // initView and initData having run before this point.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        setStatusBar(true, R.color.transparent);
        // Registering lets updateCartNum receive "event_update_cart_num" posts; onDestroy
        // unregisters so the bus does not keep calling a destroyed activity.
        EventBus.getDefault().register(this);
        // Seeds the badges from the cart already held by the application, so they are correct
        // before any event arrives.
        updateCartNum(((MyApp) getApplication()).getShoppingCart());
        periodNo = getIntent().getStringExtra("extra_periodNo");
        goodsId = getIntent().getStringExtra("extra_goodsId");
        isNewFlag = getIntent().getStringExtra("isNew");
        // The adapter keeps this same list, and fillGoodsInfo clears and refills it and hands it
        // back through setFragments.
        imageFragments = new ArrayList<>();
        dotViews = new ArrayList<>();
        dotContainer = (LinearLayout) findViewById(R.id.ll_indicator);
        imageAdapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), imageFragments);
        bannerPager.setAdapter(imageAdapter);
        // Either id is enough to load; with neither there is nothing to ask for, so an error toast
        // is shown and the screen closes.
        if (TextUtils.isEmpty(periodNo) && TextUtils.isEmpty(goodsId)) {
            showToast2("商品期号有误！");
            finish();
        } else {
            // Only the exact flag "Y" is passed through; any other value, or a missing extra,
            // becomes null.
            if (TextUtils.equals(isNewFlag, "Y")) {
                presenter.loadGoodsInfo(periodNo, UserInfoStore.getUserId(), goodsId, isNewFlag);
            } else {
                presenter.loadGoodsInfo(periodNo, UserInfoStore.getUserId(), goodsId, null);
            }
        }
        // Listeners are bound even when finish() was just called above, because finish only
        // schedules the close.
        bindListeners();
    }

    @Override
    protected void initView() {
        bannerPager = (ViewPager) findViewById(R.id.bannerPager);
        // Equal width and height make the image banner a square as wide as the screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MyApp.screenWidth, MyApp.screenWidth);
        bannerPager.setLayoutParams(lp);
        scrollView = (RefreshScrollView) findViewById(R.id.scroll_view);
        refreshLayout = (PtrRefreshLayout) findViewById(R.id.parent_pullrefresh);
        progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
        periodLabelText = (TextView) findViewById(R.id.period_label_tv);
        progressBar = (RoundCornerProgressBar) findViewById(R.id.roundCornerProgressBar);
        totalText = (TextView) findViewById(R.id.total_tv);
        remainingText = (TextView) findViewById(R.id.remaining_tv);
        shareButton = (ImageView) findViewById(R.id.share_iv);
        countdownLayout = (RelativeLayout) findViewById(R.id.countdown_ll);
        periodNoText = (TextView) findViewById(R.id.period_no_tv);
        joinHintText = (TextView) findViewById(R.id.join_hint_tv);
        userJoinedText = (TextView) findViewById(R.id.user_joined_tv);
        recordLayout = (LinearLayout) findViewById(R.id.record_ll);
        announcedLayout = (LinearLayout) findViewById(R.id.announced_ll);
        shareOrderLayout = (LinearLayout) findViewById(R.id.share_order_ll);
        buyLayout = (LinearLayout) findViewById(R.id.buy_ll);
        buyNowButton = (TextView) findViewById(R.id.add_tocart_tv);
        addToCartButton = (TextView) findViewById(R.id.buy_now_tv);
        divider = findViewById(R.id.divider);
        normalTitleBar = (RelativeLayout) findViewById(R.id.title_rl);
        backIcon = (ImageView) findViewById(R.id.title_back_iv);
        homeIcon = (ImageView) findViewById(R.id.home_iv);
        cartIcon = (ImageView) findViewById(R.id.cart_iv);
        scrolledTitleBar = (RelativeLayout) findViewById(R.id.title_scrolled_rl);
        scrolledBackIcon = (ImageView) findViewById(R.id.title_back_iv2);
        scrolledHomeIcon = (ImageView) findViewById(R.id.home_iv2);
        scrolledCartIcon = (ImageView) findViewById(R.id.cart_iv2);
        calcDetailButton = (TextView) findViewById(R.id.calc_detail_tv);
        openingSection = (LinearLayout) findViewById(R.id.opening_ll);
        goHomeButton = (TextView) findViewById(R.id.go_home_tv);
        winnerLayout = (LinearLayout) findViewById(R.id.winner_ll);
        winnerAvatar = (CircleImageView) findViewById(R.id.winner_icon_civ);
        winnerNameText = (TextView) findViewById(R.id.winner_name_tv);
        winnerPeriodText = (TextView) findViewById(R.id.winner_period_tv);
        winnerTimesText = (TextView) findViewById(R.id.buy_times_tv);
        openTimeText = (TextView) findViewById(R.id.open_time_tv);
        winningNoText = (TextView) findViewById(R.id.winning_no_tv);
        calcDetailLink = (TextView) findViewById(R.id.calc_detail_btn);
        offShelfText = (TextView) findViewById(R.id.offshelf_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        graphicDetailLayout = (LinearLayout) findViewById(R.id.graphic_detail_ll);
        openingStatusText = (TextView) findViewById(R.id.open_status_tv);
        // Keeps the refresh header up for at least a second and also while loading, and stops a
        // sideways swipe on the banner from starting a pull.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        refreshLayout.disableWhenHorizontalMove(true);

        myNumbersLayout = (LinearLayout) findViewById(R.id.mynumbers_ll);
        myNumbersText = (TextView) findViewById(R.id.mynumbers_tv);

        // The popup that picks how many shares to add; fillGoodsInfo later caps its count at the
        // remaining shares.
        buyNumPopup = new BuyNumPopup(this);
        // Starts hidden with a zero count; updateCartNum shows it once the cart holds something.
        scrolledCartBadge = new BadgeView(this);
        scrolledCartBadge.setBadgeCount(0);
        scrolledCartBadge.setVisibility(View.INVISIBLE);
        scrolledCartBadge.setBackground(12, getResources().getColor(R.color.red));
        scrolledCartBadge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        scrolledCartBadge.setBadgeMargin(0, 0, 0, 0);
        scrolledCartBadge.setBadgeMargin(2);
        scrolledCartBadge.setTextColor(getResources().getColor(R.color.white));
        scrolledCartBadge.setTargetView(scrolledCartIcon);
        scrolledCartBadge.setTextSize(10);

        cartBadge = new BadgeView(this);
        cartBadge.setBadgeCount(0);
        cartBadge.setVisibility(View.INVISIBLE);
        cartBadge.setBackground(12, getResources().getColor(R.color.white));
        cartBadge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        cartBadge.setBadgeMargin(2);
        cartBadge.setTextColor(getResources().getColor(R.color.red));
        cartBadge.setTargetView(cartIcon);
        cartBadge.setTextSize(10);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void bindListeners() {
        // Each helper listener is built with this activity so it can call back into it.
        bannerPager.addOnPageChangeListener(new PageChangeListener(this));
        scrollView.setOnScrollListener(this);
        buyNumPopup.setOnBuyNumListener(new BuyNumListener(this));
        backIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        scrolledBackIcon.setOnClickListener(this);
        scrolledHomeIcon.setOnClickListener(this);
        scrolledCartIcon.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        announcedLayout.setOnClickListener(this);
        shareOrderLayout.setOnClickListener(this);
        calcDetailButton.setOnClickListener(this);
        calcDetailLink.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);
        myNumbersText.setOnClickListener(this);
        graphicDetailLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new GoodsInfoPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requires login first; the popup then chooses the quantity instead of adding right
            // away.
            case R.id.add_tocart_tv:
                if (UserInfoStore.requireLogin(this)) {
                    buyNumPopup.showPopup();
                }
                break;
            case R.id.buy_now_tv:
                if (UserInfoStore.requireLogin(this)) {
                    // Setting the flag before the request makes showProgress show the success
                    // toast rather than jump to the cart tab.
                    showCartToast = true;
                    presenter.addToCart(UserInfoStore.getUserId(), goodsInfo.getGoodsId(), goodsInfo.getPeriodNo(), null, "0");
                }
                break;
            case R.id.go_home_tv:
                // Status "0" is the same value showGoodsInfo treats as off the shelf, so the
                // button goes to the home screen; otherwise it opens a fresh detail screen for
                // this period with the "Y" flag, as onCreate handles it.
                if (TextUtils.equals("0", goodsInfo.getStatus())) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GoodsDetailActivity.class);
                    intent.putExtra("extra_periodNo", goodsInfo.getPeriodNo());
                    intent.putExtra("isNew", "Y");
                    startActivity(intent);
                }
                // Closing this screen in both branches avoids stacking a second detail screen on
                // top of the old one.
                finish();
                break;
            case R.id.graphic_detail_ll:
                WebViewActivity.start(this, "图文详情", "http://1.shop.example/goods/graphicDetails.html?goodsId=" + goodsInfo.getGoodsId());
                break;
            case R.id.share_iv:
                new SharePopup(this, refreshLayout, new ShareListener(this)).showPopup();
                break;
            case R.id.calc_detail_tv:
            // Both the header button and the link in the winner area open the same calculation
            // page for the current period.
            case R.id.calc_detail_btn:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_title", "计算详情");
                intent.putExtra("web_url", "http://1.shop.example/goods/calculateDetail.html?periodNo=" + goodsInfo.getPeriodNo());
                startActivity(intent);
                break;
            case R.id.mynumbers_tv:
                Intent i = new Intent(this, DuoBaoNumberActivity.class);
                i.putExtra("extra_data", goodsInfo.getPeriodNo());
                startActivity(i);
                break;
            case R.id.record_ll:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("web_title", "本期所有参与记录");
                intent1.putExtra("web_url", "http://1.shop.example/goods/record.html?periodNo=" + goodsInfo.getPeriodNo());
                startActivity(intent1);
                break;
            case R.id.announced_ll:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("web_title", "往期揭晓");
                intent2.putExtra("web_url", "http://1.shop.example/goods/announced.html?goodsId=" + goodsInfo.getGoodsId() + "&periodNo=" + goodsInfo.getPeriodNo());
                startActivity(intent2);
                break;
            case R.id.share_order_ll:
                startActivity(new Intent(this, ShareOrderListActivity.class));
                break;
            case R.id.title_back_iv:
            case R.id.title_back_iv2:
                finish();
                break;
            case R.id.home_iv:
            // CLEAR_TOP brings an existing MainActivity forward and drops the screens above it,
            // this one included.
            case R.id.home_iv2: {
                Intent intent3 = new Intent(this, MainActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                break;
            }
            case R.id.cart_iv:
            case R.id.cart_iv2: {
                Intent intent4 = new Intent(this, MainActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Same as home, but the position extra asks MainActivity for tab index 3, the tab
                // the cart button leads to.
                intent4.putExtra("extra_mainact_position", 3);
                startActivity(intent4);
                break;
            }
        }
    }

    @Override
    public void showGoodsInfo(GetGoodsInfoResVO goodsInfo) {
        // Stored before filling the views so click handlers and refresh see the newest period.
        this.goodsInfo = goodsInfo;
        fillGoodsInfo(this.goodsInfo);
        // The scroll view becomes visible only after the first successful load.
        scrollView.setVisibility(View.VISIBLE);
        if (TextUtils.equals(goodsInfo.getGoodsPeriodsStatus(), statusRunning)) {
            countdownLayout.setVisibility(View.GONE);
            winnerLayout.setVisibility(View.GONE);
            openingSection.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            // Running period: only the buy bar is shown, with no countdown, winner or opening
            // section.
            updateUserStatus(goodsInfo.getUserPeriodsStatus());

        } else if (TextUtils.equals(goodsInfo.getGoodsPeriodsStatus(), statusCountingDown)) {
            countdownLayout.setVisibility(View.VISIBLE);
            winnerLayout.setVisibility(View.GONE);
            openingSection.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            updateUserStatus(goodsInfo.getUserPeriodsStatus());
            // Counting down: the opening section and timer replace the buy bar.
            startCountDown(goodsInfo);

        } else if (TextUtils.equals(goodsInfo.getGoodsPeriodsStatus(), statusOpened)) {
            countdownLayout.setVisibility(View.GONE);
            winnerLayout.setVisibility(View.VISIBLE);
            openingSection.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            updateUserStatus(goodsInfo.getUserPeriodsStatus());
            // Opened: the winner block is filled and shown instead of the countdown.
            showWinner(goodsInfo);

        } else if (TextUtils.equals(goodsInfo.getGoodsPeriodsStatus(), statusEnded)) {
        }
        // The off-shelf check runs after the status branches, so it only rewrites the two texts
        // and leaves the chosen sections as they are.
        if (TextUtils.equals("0", goodsInfo.getStatus())) {
            offShelfText.setText("该商品已下架");
            goHomeButton.setText("去首页");
        }
    }

    @Override
    public void showProgress() {
        // Reached after an add-to-cart request: with the flag set it only shows a success toast,
        // otherwise it opens MainActivity on tab index 3.
        if (showCartToast) {
            showToast2("添加成功！");
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_mainact_position", 3);
            startActivity(intent);
        }
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh animation; the null check guards a call before initView has
        // set the layout.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    public void updateUserStatus(String status) {
        // "0" shows the join hint, "1" shows the user's entries and the my-numbers row; any other
        // value leaves all three views unchanged.
        if (TextUtils.equals("0", status)) {
            joinHintText.setVisibility(View.VISIBLE);
            userJoinedText.setVisibility(View.GONE);
            myNumbersLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", status)) {
            joinHintText.setVisibility(View.GONE);
            userJoinedText.setVisibility(View.VISIBLE);
            myNumbersLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page indicator dots and banner pages, rebuilt together so the dot count always equals the
     * page count.
     */
    ArrayList<ImageView> dotViews;
    private LinearLayout dotContainer;
    private ArrayList<Fragment> imageFragments;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void fillGoodsInfo(GetGoodsInfoResVO goods) {
        // Everything is cleared first so a refresh replaces the banner instead of adding a second
        // set of dots and pages.
        dotContainer.removeAllViews();
        dotViews.clear();
        imageFragments.clear();
        ArrayList<GoodsImageVO> images = goods.getGoodsImageList();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is 15 by 15 pixels with 10 pixels on each side, and only the first starts
            // disabled, which marks page 0 as current.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = 10;
            params.rightMargin = 10;
            imageView.setBackgroundResource(R.drawable.anim_point_2);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(params);
            dotContainer.addView(imageView);
            dotViews.add(imageView);
            if (i == 0) {
                imageView.setEnabled(false);
            }
            ImageFragment fragment = new ImageFragment();
            fragment.setImageUrl(images.get(i).getImageUrl());
            imageFragments.add(fragment);
        }
        // The adapter gets the refilled list so the pager redraws with the new pages.
        imageAdapter.setFragments(imageFragments);
        titleText.setText(Html.fromHtml(goods.getGoodsTitle() + "    <font color='#cf1322'>" + goods.getGoodsSubtitle() + "</font>"));

        periodLabelText.setText("期号：" + goods.getPeriodNo());
        // The remaining count drives three things: the popup's maximum quantity, the "remaining"
        // text and the progress bar.
        int remaining = MathUtils.subtractToInt(goods.getTotalNumber(), goods.getBuyNumber());
        buyNumPopup.setMaxCount(remaining);
        totalText.setText("总需：" + goods.getTotalNumber() + "人次");
        remainingText.setText(Html.fromHtml("剩余<font color='#0078eb'>" + remaining + "</font>"));
        // With zero or fewer shares left the bar is pinned at 100 without calling the division.
        if (remaining < 1) {
            progressBar.setProgress(100);
        } else {
            double p = MathUtils.divideToPercent(goods.getBuyNumber(), goods.getTotalNumber(), 2);
            progressBar.setProgress((float) p);
        }
        // show at most the first five of the user's numbers
        StringBuffer userNos = new StringBuffer();
        ArrayList<String> wNos = goods.getUserBuyNoList();
        // max is the smaller of the list size and 5, so seven numbers give five shown and an empty
        // list gives no loop runs; each shown number is followed by two spaces.
        int max = 0;
        if (wNos.size() > 0) {
            max = wNos.size() > 5 ? 5 : wNos.size();
        }
        for (int i = 0; i < max; i++) {
            userNos.append(wNos.get(i) + "  ");
        }

        // The count comes from getUserBuyNoSize, so it can be larger than the at most five numbers
        // listed after it.
        userJoinedText.setText(Html.fromHtml("您参加了<font color='#cf1322'>" + goods.getUserBuyNoSize() + "</font>次<br>夺宝号码:  " + userNos.toString()));
    }

    private void startCountDown(GetGoodsInfoResVO goods) {
        periodNoText.setText(goods.getPeriodNo());
        // Open time must match this pattern down to milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long end = 0;
        try {
            Date endDate = sdf.parse(goods.getOpenTime());
            end = endDate.getTime();
        } catch (ParseException e) {
            // If parsing fails, end stays 0, res is negative and the screen shows the
            // opening-in-progress text instead of a timer.
            e.printStackTrace();
        }
        // Example: an open time 5000 ms from now gives res 5000, so a timer is made from now to
        // end; a time already past gives res at most 0 and no timer.
        long res = end - System.currentTimeMillis();
        if (res > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new FormattedCountDownTimer(System.currentTimeMillis(), end, 100, new GoodsCountDownListener(this));
            countDownTimer.start();
        } else {
            openingStatusText.setText("正在开奖中");
        }
    }


    private void showWinner(GetGoodsInfoResVO goods) {
        // Loads the winner's avatar, with the default avatar drawable passed as the fallback.
        CommonUtils.loadImage(this, winnerAvatar, goods.getIcon(), R.mipmap.ic_avatar);
        winnerNameText.setText(goods.getWinningUserName());
        winnerPeriodText.setText(goods.getPeriodNo());
        winnerTimesText.setText(Html.fromHtml("<font color='#cf1321'>" + goods.getWinningBuyTimes() + "</font>人次"));
        openTimeText.setText(goods.getOpenTime());
        winningNoText.setText(goods.getWinningNo());
    }

    @Override
    public void onScrollChanged(int scrollY) {
        LogUtil.log("scr", scrollY + "");
        // Beyond 100 pixels of scroll the solid title bar and a white status bar replace the
        // transparent ones; at 100 or less the transparent look returns.
        if (scrollY > 100) {
            scrolledTitleBar.setVisibility(View.VISIBLE);
            normalTitleBar.setVisibility(View.GONE);
            setStatusBar(true, R.color.white);
        } else {
            scrolledTitleBar.setVisibility(View.GONE);
            normalTitleBar.setVisibility(View.VISIBLE);
            setStatusBar(true, R.color.transparent);

        }
    }

    @Override
    public void openGraphicDetail() {
        // Opens the same graphic-detail page as the graphic-detail row in onClick, using the
        // loaded goods id.
        WebViewActivity.start(this, "图文详情", "http://1.shop.example/goods/graphicDetails.html?goodsId=" + goodsInfo.getGoodsId());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks scrollView instead of the given content view, so a pull starts only when the
        // scroll view is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refreshes by period number only, preferring the loaded one; if no load has succeeded yet
        // it falls back to the intent value, which may be null when the screen was opened by goods
        // id alone.
        if (goodsInfo != null) {
            presenter.loadGoodsInfo(goodsInfo.getPeriodNo(), UserInfoStore.getUserId(), null, null);
        } else {
            presenter.loadGoodsInfo(periodNo, UserInfoStore.getUserId(), null, null);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_update_cart_num")
    public void updateCartNum(ShoppingCartCreateResVO scart) {
        ((MyApp) getApplication()).setShoppingCart(scart);
        // A null cart or a total of 0 or less hides both badges and resets them to 0; otherwise
        // both show the same total.
        if (scart != null && scart.getTotalNumber() > 0) {
            scrolledCartBadge.setBadgeCount(scart.getTotalNumber());
            scrolledCartBadge.setVisibility(View.VISIBLE);
            cartBadge.setBadgeCount(scart.getTotalNumber());
            cartBadge.setVisibility(View.VISIBLE);
        } else {
            scrolledCartBadge.setBadgeCount(0);
            scrolledCartBadge.setVisibility(View.INVISIBLE);
            cartBadge.setBadgeCount(0);
            cartBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The timer exists only if a countdown started; cancelling it stops callbacks after the
        // views are gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
