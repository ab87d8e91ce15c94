/*
 * Keeps the red packet screen's radio buttons in step with its ViewPager: selecting page 0 checks
 * the first radio, and page 1 checks the second. Any other page leaves the radios unchanged, and
 * scroll events are ignored.
 */
package com.ralvatro.duobao.activity.mine;

import android.support.v4.view.ViewPager;

class RedPacketPageListener implements ViewPager.OnPageChangeListener{

    final RedPacketActivity activity;

    RedPacketPageListener(RedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.firstRadio.setChecked(true);
                break;
            case 1:
                activity.secondRadio.setChecked(true);
                break;
            default:
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
