/*
 * Guide shown on a first run or after an update: a few pages in a ViewPager, the last of which
 * carries the button that opens MainActivity.
 */
package com.ralvatro.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * GUIDE_TEXTS is read with the same index, so it needs at least as many entries; the length of
     * GUIDE_IMAGES sets the page count.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    private static final int[] GUIDE_TEXTS = {R.string.guide_text_1, R.string.guide_text_2, R.string.guide_text_3};

    private ViewPager guidePager;
    private ArrayList<View> pages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {
        guidePager = (ViewPager) findViewById(R.id.guide_pager);
    }

    @Override
    protected void initData() {
        // All pages are built up front and handed to GuidePagerAdapter as one list.
        pages = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            // guidePager is the parent only for layout params and the page is not attached, since
            // the adapter receives the pages; initView must already have set guidePager.
            View page = inflater.inflate(R.layout.item_guide_page, guidePager, false);
            ((ImageView) page.findViewById(R.id.guide_image)).setImageResource(GUIDE_IMAGES[i]);
            ((TextView) page.findViewById(R.id.guide_text)).setText(GUIDE_TEXTS[i]);
            // Only the last page offers the way into the app.
            if (i == GUIDE_IMAGES.length - 1) {
                View start = page.findViewById(R.id.guide_start);
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(this);
            }
            pages.add(page);
        }
        guidePager.setAdapter(new GuidePagerAdapter(this, pages));
    }

    @Override
    public void onClick(View v) {
        // guide_start is the only view given this listener.
        switch (v.getId()) {
            case R.id.guide_start:
                startActivity(new Intent(this, MainActivity.class));
                // The guide finishes after starting MainActivity, so Back from there does not
                // return to it.
                finish();
                break;
        }
    }
}
