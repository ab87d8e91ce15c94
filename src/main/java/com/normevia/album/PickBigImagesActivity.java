/*
 * onCreate reads the path list, hands the activity to an ImagePagerAdapter for the ViewPager, and
 * keeps the title text in step with the selected page. getImageCount and getImagePath are the
 * public view of that list.
 */
package com.normevia.album;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Full-screen, zoomable pager over the picked images given as the list extra "extra_images"; the
 * title shows the current page out of the count.
 */
public class PickBigImagesActivity extends Activity implements View.OnClickListener {

    private ArrayList<String> imagePaths;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_big_images);
        imagePaths = getIntent().getStringArrayListExtra("extra_images");
        indexText = (TextView) findViewById(R.id.big_image_index);
        findViewById(R.id.big_image_back).setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.big_image_pager);
        pager.setAdapter(new ImagePagerAdapter(this));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected fires only on a change, so the first page's index is set here; with three
        // paths the title reads 1/3.
        showIndex(0);
    }

    private void showIndex(int position) {
        indexText.setText((position + 1) + "/" + getImageCount());
    }

    public int getImageCount() {
        return imagePaths.size();
    }

    public String getImagePath(int position) {
        return imagePaths.get(position);
    }

    /**
     * The back view is the only view given this listener, so any click closes the pager.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
