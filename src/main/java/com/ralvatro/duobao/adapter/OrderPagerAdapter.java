/*
 * Serves a two-page pager: position 0 gives a NoShareOrderFragment and position 1 a
 * SharedOrderFragment, with the titles and page count both taken from the titles array.
 */
package com.ralvatro.duobao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvatro.duobao.fragment.mine.NoShareOrderFragment;
import com.ralvatro.duobao.fragment.mine.SharedOrderFragment;

public class OrderPagerAdapter
        extends FragmentPagerAdapter {
    private String[] titles = {
            "唐僧", "大师兄" };

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new NoShareOrderFragment();
        }
        if (position == 1) {
            return new SharedOrderFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the titles array throws.
        return this.titles[position];
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }
}
