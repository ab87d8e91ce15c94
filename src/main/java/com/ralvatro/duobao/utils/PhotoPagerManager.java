/*
 * Drives three views the caller supplies: a pager, a background and a count label. show copies the
 * paths into the list the adapter reads, rebuilds the pages, jumps to the position, sets the count
 * and plays a zoom from the thumbnail's rect. setShowing toggles all three views together, and the
 * pager's visibility alone serves as the open flag that dismissIfShowing checks. release detaches
 * the listener and adapter and drops the activity, so it belongs at the end of the screen's life.
 */
package com.ralvatro.duobao.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.widget.HackyViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen image viewer over a screen's own views: a pager of the images, a background behind
 * it and a "2/5" page count. It opens zooming out of the tapped thumbnail's rect; Back (through
 * dismissIfShowing) or a tap on an image closes it.
 */
public class PhotoPagerManager implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Activity activity;
    private HackyViewPager pager;
    private View background;
    private TextView countText;
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * The adapter reads paths through its manager reference, so paths must be filled before the
     * adapter is notified.
     */
    private final PhotoAdapter adapter = new PhotoAdapter(this);

    public static PhotoPagerManager create(Activity activity, HackyViewPager pager, View background, TextView countText) {
        return new PhotoPagerManager(activity, pager, background, countText);
    }

    private PhotoPagerManager(Activity activity, HackyViewPager pager, View background, TextView countText) {
        this.activity = activity;
        this.pager = pager;
        this.background = background;
        this.countText = countText;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        // Starts hidden; only show makes the views visible.
        setShowing(false);
    }

    /**
     * Shows paths from position on; rects are the thumbnails' screen rects, in the same order.
     */
    public void show(ArrayList<String> paths, ArrayList<Rect> rects, int position) {
        this.paths.clear();
        // The list is copied, so later changes to the caller's list do not alter the pages.
        this.paths.addAll(paths);
        // Because getItemPosition returns POSITION_NONE, every existing page is dropped and
        // rebuilt here.
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(position, false);
        // Called directly because setCurrentItem does not report a page change when the item is
        // already current.
        onPageSelected(position);
        setShowing(true);
        // With too few rects the viewer still opens, only without the zoom.
        if (position < rects.size()) {
            Rect rect = rects.get(position);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Scales from the thumbnail's share of the screen up to full size, pivoting on the
            // thumbnail's centre in absolute pixels. For example, a 270x480 rect on a 1080x1920
            // screen starts at 0.25 on both axes.
            ScaleAnimation zoom = new ScaleAnimation(
                    rect.width() / (float) dm.widthPixels, 1f,
                    rect.height() / (float) dm.heightPixels, 1f,
                    Animation.ABSOLUTE, rect.exactCenterX(), Animation.ABSOLUTE, rect.exactCenterY());
            zoom.setDuration(300);
            pager.startAnimation(zoom);
        }
    }

    /** Closes the viewer if it is open; true when it was. */
    public boolean dismissIfShowing() {
        // The pager's visibility is the open state; the other two views always match it.
        if (pager.getVisibility() != View.VISIBLE) {
            return false;
        }
        setShowing(false);
        return true;
    }

    /** Detaches from the views; call when the screen is destroyed. */
    public void release() {
        pager.removeOnPageChangeListener(this);
        // With no adapter the pager removes its pages.
        pager.setAdapter(null);
        paths.clear();
        activity = null;
    }

    private void setShowing(boolean showing) {
        int visibility = showing ? View.VISIBLE : View.GONE;
        pager.setVisibility(visibility);
        background.setVisibility(visibility);
        countText.setVisibility(visibility);
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based; page 1 of 5 shows "2/5".
        countText.setText((position + 1) + "/" + paths.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Every page's ImageView uses this manager as its click listener, so a tap on any image
        // closes the viewer.
        dismissIfShowing();
    }

    /** One ImageView per path, loaded by Picasso to fit the screen. */
    static class PhotoAdapter extends PagerAdapter {
        final PhotoPagerManager manager;

        PhotoAdapter(PhotoPagerManager manager) {
            this.manager = manager;
        }

        @Override
        public int getCount() {
            // The count follows the shared paths list live.
            return manager.paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(manager);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Picasso loads asynchronously; fit() waits for the view's measured size, then
            // centerInside scales the image down to fit within it.
            Picasso.with(container.getContext()).load(manager.paths.get(position)).fit().centerInside().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // New paths replace every page.
            return POSITION_NONE;
        }
    }
}
