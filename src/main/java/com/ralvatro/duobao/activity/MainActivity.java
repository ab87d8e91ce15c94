/*
 * Main screen: the five MainPagerAdapter pages (home, banner page, find, cart, mine) in a ViewPager
 * above a tab bar of the adapter's tab views. The int extra "extra_mainact_position" picks the tab,
 * both when the screen is created and when an intent reaches it again. The cart tab carries a
 * badge that follows "event_update_cart_num" posts; ShoppingCartNumberPresenter asks the server for
 * the count. Fragments reach this screen as their ViewHost (root layout and cart tab for the fly
 * animation) and CartNumView. It also registers the push callback that logs the device token and
 * binds the user alias.
 */
package com.ralvatro.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.message.PushAgent;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.MainPagerAdapter;
import com.ralvatro.duobao.application.MyApp;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.presenter.ShoppingCartNumberPresenter;
import com.ralvatro.duobao.mvp.view.CartNumView;
import com.ralvatro.duobao.mvp.view.ViewHost;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewHost, CartNumView, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Runs DeviceIdLogRunnable on the main thread once push registration reports back.
     */
    Handler handler = new Handler();
    PushAgent pushAgent;

    private RelativeLayout rootLayout;
    private ViewPager mainPager;
    private LinearLayout tabBar;
    private MainPagerAdapter pagerAdapter;
    private ShoppingCartNumberPresenter cartNumberPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        // Seeds the badge from the cart the application already holds.
        updateCartNum(((MyApp) getApplication()).getShoppingCart());
        showTab(getIntent().getIntExtra("extra_mainact_position", 0));

        pushAgent = PushAgent.a(this);
        pushAgent.u(new PushRegisterCallback(this));
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.main_root);
        mainPager = (ViewPager) findViewById(R.id.main_pager);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
    }

    @Override
    protected void initData() {
        cartNumberPresenter = new ShoppingCartNumberPresenter(this, this);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), cartNumberPresenter);
        mainPager.setAdapter(pagerAdapter);
        mainPager.addOnPageChangeListener(this);
        // One tab view per page, in page order, so a tab's index in the bar is its page index.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View tab = pagerAdapter.createTabView(i);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra("extra_mainact_position", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged out, the presenter sends nothing and the badge keeps its value.
        cartNumberPresenter.loadCartCount();
    }

    private void showTab(int position) {
        mainPager.setCurrentItem(position, false);
        pagerAdapter.selectTab(position);
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pagerAdapter.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "event_update_cart_num")
    @Override
    public void updateCartNum(ShoppingCartCreateResVO obj) {
        ((MyApp) getApplication()).setShoppingCart(obj);
        // A null cart or a total of 0 or less hides the badge.
        if (obj != null && obj.getTotalNumber() > 0) {
            pagerAdapter.getBadge().setBadgeCount(obj.getTotalNumber());
            pagerAdapter.getBadge().setVisibility(View.VISIBLE);
        } else {
            pagerAdapter.getBadge().setBadgeCount(0);
            pagerAdapter.getBadge().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The layout the add-to-cart fly animation draws in.
     */
    @Override
    public RelativeLayout getContainer() {
        return rootLayout;
    }

    /**
     * The cart tab, where the fly animation lands.
     */
    @Override
    public View getContentView() {
        return pagerAdapter.getTabViews().get(3);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
