/*
 * Hosts a two-tab pager of the user's share orders, with a full-screen image previewer layered
 * over it. initView connects OrderPagerAdapter to the ViewPager and the TabLayout and keeps
 * handles to both tabs. onCreate, onActivityResult and showPage use those handles later, so
 * initView must have run first. Pages report counts through showPage and image taps through
 * showImageRects, which opens the previewer. Back closes the previewer before it leaves the
 * screen.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.OrderPagerAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.view.impl.PagerView;
import com.ralvatro.duobao.utils.PhotoPagerManager;
import com.ralvatro.duobao.widget.HackyViewPager;

import java.util.ArrayList;

public class MyShareOrderActivtiy extends BaseActivity implements PagerView {

    private TextView backText;
    private TextView titleText;
    private TextView rightText;
    private ImageView actionIcon;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private TabLayout.Tab firstTab;
    private TabLayout.Tab secondTab;
    private PhotoPagerManager imagePreviewer;

    private OrderPagerAdapter pagerAdapter;

    /**
     * 0 selects the first tab and any other value selects the second.
     */
    int shareType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_my_share_order);
        // A missing extra defaults to 0, which selects the first tab.
        shareType = getIntent().getIntExtra("extra_myshareorder_type", 0);
        if (shareType == 0) {
            firstTab.select();
        } else {
            secondTab.select();
        }
    }

    @Override
    protected void initView() {
        backText = (TextView)findViewById(R.id.back_text);
        titleText = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.right_text);
        actionIcon = (ImageView) findViewById(R.id.action_icon);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter must supply at least two pages. setupWithViewPager creates one tab per page,
        // and both tabs are used without null checks.
        firstTab = tabLayout.getTabAt(0);
        secondTab = tabLayout.getTabAt(1);
        firstTab.setText(getResources().getText(R.string.activity_myorder_title_one));
        secondTab.setText(getResources().getText(R.string.activity_myorder_title_two));
        initTitle();
        initImagePreviewer();
    }

    @Override
    protected void initData() {

    }

    public void initImagePreviewer() {
        imagePreviewer = PhotoPagerManager.create(this, (HackyViewPager) findViewById(R.id.view_preview), findViewById(R.id.view_indicator), (TextView) findViewById(R.id.tv_image_cnt));
    }

    @Override
    protected void onDestroy() {
        // Releases the previewer before the base teardown. It was created in initView.
        imagePreviewer.release();
        super.onDestroy();
    }

    private void initTitle() {
        titleText.setText(getResources().getString(R.string.title_activity_my_sharing_list));
    }

    @Override
    public void showImageRects(@NonNull ArrayList<String> imgUris, @NonNull ArrayList<Rect> srcImgRects,
                                  int curPosition) {
        // Both lists are passed on unchanged, and curPosition picks the image shown first.
        imagePreviewer.show(imgUris, srcImgRects, curPosition);
    }

    @Override
    public void onBackPressed() {
        // dismissIfShowing returns true when it closed the previewer, and in that case Back stays
        // on this screen.
        boolean handled = imagePreviewer.dismissIfShowing();
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 36 for request 36, with non-null data, can switch tabs. shareType 1 selects
        // the second tab; any other value leaves the current tab. The local shareType shadows the
        // field, which keeps its value from onCreate.
        if (requestCode == 36
                && resultCode == 36) {
            if (data == null) {
                return;
            }
            int shareType =
                    data.getIntExtra("extra_myshareorder_type", 0);
            if (shareType == 1) {
                secondTab.select();
            }
        }
    }

    @Override
    public void showPage(int winingCnt, int receiveCnt) {
        // Appends each count to its tab's base title. For example, 3 winnings show as the first
        // title followed by "3".
        firstTab.setText(getResources().getText(R.string.activity_myorder_title_one).toString() + winingCnt);
        secondTab.setText(getResources().getText(R.string.activity_myorder_title_two).toString() + receiveCnt);
    }
}
