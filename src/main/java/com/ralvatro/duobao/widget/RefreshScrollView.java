/*
 * ScrollView that forwards vertical scroll offsets to a ScrollListener and detects an upward pull
 * past the end of the content. onTouchEvent records the finger y where a drag first finds no more
 * content below, then on release compares it with the final y against a 60dp limit. Every event
 * still goes on to ScrollView's own handling.
 */
package com.ralvatro.duobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position, and reports openGraphicDetail when the user
 * pulls the content up by more than 60dp past its bottom.
 */
public class RefreshScrollView extends ScrollView {
    private static final int PULL_UP_DIP = 60;

    private ScrollListener scrollListener;
    /** Finger y where the bottom was reached in this gesture, or -1. */
    private float bottomStartY = -1;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While more content lies below, any anchor is dropped, so only movement made
                // after reaching the end counts.
                if (canScrollVertically(1)) {
                    bottomStartY = -1;
                } else if (bottomStartY < 0) {
                    bottomStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float pullLimit = PULL_UP_DIP * getResources().getDisplayMetrics().density;
                // Example: at density 3 the limit is 180px; anchored at y=900 and released at
                // y=700, the 200px pull calls openGraphicDetail.
                if (bottomStartY >= 0 && bottomStartY - ev.getY() > pullLimit && scrollListener != null) {
                    scrollListener.openGraphicDetail();
                }
                // Cleared on every release or cancel so each gesture starts without an anchor.
                bottomStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                bottomStartY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
