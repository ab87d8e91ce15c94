/*
 * Drives the main pager's five fragments and builds the matching bottom tab views. createTabView
 * inflates a tab from parallel title and icon arrays, records its TextView in tabViews, and for
 * tab 3 also creates the badge. selectTab then marks one recorded tab as selected. Tabs must be
 * created once each in index order, because selectTab treats a list position as the tab index.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.fragment.BannerFragment;
import com.ralvatro.duobao.fragment.CartFragment;
import com.ralvatro.duobao.fragment.DuoBaoFragment;
import com.ralvatro.duobao.fragment.FindFragment;
import com.ralvatro.duobao.fragment.MineFragment;
import com.ralvatro.duobao.mvp.presenter.ShoppingCartNumberPresenter;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter
        extends FragmentPagerAdapter {

    Context context;

    List<TextView> tabViews = new ArrayList<TextView>();

    /**
     * Parallel with tabIcons and indexed by tab position; both arrays hold five entries to match
     * getCount.
     */
    int[] tabTitles = {R.string.tab_home, R.string.tab_find,
            R.string.tab_recommend, R.string.tab_cart,
            R.string.tab_mine };

    int[] tabIcons = {R.drawable.ic_home, R.drawable.ic_find,
            R.drawable.ic_recommend, R.drawable.ic_cart, R.drawable.ic_me };

    ShoppingCartNumberPresenter presenter;

    /**
     * Null until createTabView(3) has run.
     */
    BadgeView badge;

    public MainPagerAdapter(Context context, FragmentManager fm, ShoppingCartNumberPresenter presenter) {
        super(fm);
        this.context = context;
        this.presenter = presenter;
    }

    public BadgeView getBadge() {
        return this.badge;
    }

    public List<TextView> getTabViews() {
        return this.tabViews;
    }

    public View createTabView(int index) {
        View v = LayoutInflater.from(this.context).inflate(
                R.layout.item_tab, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_tab);
        tvTitle.setText(this.tabTitles[index]);
        Drawable d = CommonUtils.getScaledDrawable(this.context,
                this.tabIcons[index]);
        tvTitle.setCompoundDrawables(null, d, null, null);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int padding = (int) this.context.getResources().getDimension(
                R.dimen.sixteen_dp);
        tvTitle.setCompoundDrawablePadding(padding);
        // Index 3 is the fourth tab; its title gets a red badge with a count of 12, created
        // invisible.
        if (index == 3) {
            this.badge = new BadgeView(this.context);
            this.badge.setBadgeCount(12);

            this.badge.setVisibility(View.INVISIBLE);
            this.badge.setBackground(8,
                    context.getResources().getColor(R.color.red));
            this.badge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            this.badge.setBadgeMargin(2);
            this.badge.setTextColor(context.getResources().getColor(R.color.white));
            this.badge.setTargetView(tvTitle);
            this.badge.setTextSize(10.0f);
        }
        // Appended in call order, so a repeated call would shift the indexes of later tabs.
        this.tabViews.add(tvTitle);
        return v;
    }

    /**
     * Example: with five tabs recorded, selectTab(2) selects the third TextView and deselects the
     * other four; an index past the list deselects them all.
     */
    public void selectTab(int index) {
        for (int i = 0; i < this.tabViews.size(); i++) {
            if (index == i) {
                this.tabViews.get(index).setSelected(true);
            }
            else {
                this.tabViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * Each position maps to one fragment class, and any position outside 0 to 4 yields null.
     */
    @Override
    public Fragment getItem(int position) {
        MenuVisibilityFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new DuoBaoFragment();
                break;
            case 1:
                fragment = new BannerFragment();
                break;
            case 2:
                fragment = new FindFragment();
                break;
            case 3:
                fragment = new CartFragment();
                break;
            case 4:
                fragment = new MineFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
