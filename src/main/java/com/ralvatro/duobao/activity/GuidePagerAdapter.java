/*
 * Supplies a fixed list of prebuilt guide page views to a ViewPager: each position adds its view
 * to the pager when instantiated and removes it when destroyed.
 */
package com.ralvatro.duobao.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class GuidePagerAdapter extends PagerAdapter {

	ArrayList<View> pages;
	final GuideActivity activity;

	public GuidePagerAdapter(GuideActivity activity,ArrayList pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup viewpager, int position, Object object) {
		viewpager.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position), 0);

		return pages.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing.
		return pages == null? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
