/*
 * Keeps GoodsDetailActivity's page dots in step with its ViewPager: only the dot of the selected
 * page is disabled and every other dot is enabled.
 */
package com.ralvatro.duobao.activity.duobao;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final GoodsDetailActivity activity;

  PageChangeListener(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // With three dots and position 1, dots 0 and 2 are enabled and dot 1 is disabled; a position
    // past the last dot leaves all of them enabled.
    for (int i = 0; i < activity.dotViews.size(); i++) {
      if (i == position) {
        activity.dotViews.get(i).setEnabled(false);
      } else {
        activity.dotViews.get(i).setEnabled(true);
      }
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
