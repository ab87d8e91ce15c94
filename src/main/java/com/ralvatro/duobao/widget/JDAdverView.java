/*
 * Cycles an AdvertAdapter's items through two row views stacked in this FrameLayout. setAdapter
 * must come before start(): it creates both rows and binds items position and position+1. Each
 * cycle waits SHOW_MS, slides the current row up out of view while the next rises from below, then
 * advances position, rebinds both rows and snaps them back to rest, so the views themselves never
 * swap roles. stop() cancels pending slides and animations and rebinds.
 */
package com.ralvatro.duobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvatro.duobao.adapter.AdvertAdapter;

/**
 * A one-line vertical ticker: shows the adapter's rows one at a time, sliding the next one up
 * every 3 seconds between start() and stop(), and wrapping round at the end.
 */
public class JDAdverView extends FrameLayout {
    private static final int SHOW_MS = 3000;
    private static final int SLIDE_MS = 500;

    private AdvertAdapter adapter;
    /** The row shown; the row below holds the next item. */
    private View currentView;
    private View nextView;
    /**
     * Index of the item in currentView, kept in 0..count-1 by the modulo in the slide's end
     * action.
     */
    private int position;
    /**
     * Checked before a slide and again in its end action, so a stop() during a slide does not
     * schedule another.
     */
    private boolean running;

    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            slideToNext();
        }
    };

    public JDAdverView(Context context) {
        super(context);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(AdvertAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        position = 0;
        currentView = adapter.createView(this);
        nextView = adapter.createView(this);
        addView(currentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(nextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindRows();
    }

    /** Starts turning the rows. */
    public void start() {
        if (adapter == null || running) {
            return;
        }
        running = true;
        postDelayed(slideTask, SHOW_MS);
    }

    /** Stops turning the rows. */
    public void stop() {
        running = false;
        removeCallbacks(slideTask);
        if (currentView != null) {
            currentView.animate().cancel();
            nextView.animate().cancel();
            bindRows();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (nextView != null) {
            // Parks the waiting row just below the visible area on every height change, since
            // bindRows may have run at height 0 before layout.
            nextView.setTranslationY(h);
        }
    }

    private void bindRows() {
        int count = adapter.getCount();
        adapter.bindView(currentView, adapter.getItem(position % count));
        adapter.bindView(nextView, adapter.getItem((position + 1) % count));
        // Example: with 3 items and position 2, currentView now shows item 2 at rest and nextView
        // holds item 0 one height below.
        currentView.setTranslationY(0);
        nextView.setTranslationY(getHeight());
    }

    private void slideToNext() {
        if (!running) {
            return;
        }
        currentView.animate().translationY(-getHeight()).setDuration(SLIDE_MS).start();
        nextView.animate().translationY(0).setDuration(SLIDE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                position = (position + 1) % adapter.getCount();
                bindRows();
                postDelayed(slideTask, SHOW_MS);
            }
        }).start();
    }
}
