/*
 * Moves the header by scrolling this layout itself: getScrollY runs from 0 to headerHeight, and
 * scrollTo clamps every request from a drag, a fling or any other caller to that range.
 * onInterceptTouchEvent takes a vertical gesture away from the children only when it can change
 * that offset. onTouchEvent then scrolls by the finger's movement and starts an OverScroller fling
 * on release, which computeScroll steps frame by frame. Each real change reaches the StickListener
 * through onScrollChanged. headerHeight starts at 0 and is set in onMeasure, so the layout cannot
 * scroll before its first measure.
 */
package com.ralvatro.duobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

/**
 * A vertical layout of three children: a header, a bar that sticks at the top, and a scrolling
 * content (a list or grid, or a container holding one). Dragging up first scrolls the header
 * away until the bar reaches the top; dragging down brings it back once the content is at its
 * top. The scroll position (0 to the header's height) goes to the StickListener.
 */
public class StickyLayout extends LinearLayout {
    private View headerView;
    private View stickView;
    private View contentView;
    private int headerHeight;

    private StickListener stickListener;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastY;
    private boolean dragging;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnStickListener(StickListener stickListener) {
        this.stickListener = stickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, so the XML must list header, bar and content in that order;
        // with fewer children, getChildAt returns null for the missing ones, and onMeasure then
        // stops early.
        headerView = getChildAt(0);
        stickView = getChildAt(1);
        contentView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            return;
        }
        // The content fills what the sticking bar leaves, so it lies below the fold by the
        // header's height until the header is scrolled away.
        int contentHeight = getMeasuredHeight() - stickView.getMeasuredHeight();
        // Measuring the content again after super.onMeasure replaces the height LinearLayout gave
        // it and keeps the width from that first pass. For example, a 1000 px layout with a 100 px
        // bar gives the content 900 px. The children then overflow the layout by exactly the
        // header's height, which is the scroll range.
        contentView.measure(MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Takes the gesture only past the touch slop, and only when this layout can use
                // it: a drag up while part of the header still shows, or a drag down while the
                // header is partly hidden and the content is already at its top. Resetting lastY
                // makes the first scroll step start here rather than jump by the slop.
                if (Math.abs(dy) > touchSlop
                        && ((dy < 0 && getScrollY() < headerHeight)
                        || (dy > 0 && getScrollY() > 0 && !contentCanScrollUp()))) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down gives a positive dy, which lowers the scroll toward 0
                    // and brings the header back; scrollTo clamps any overshoot.
                    scrollBy(0, (int) -dy);
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // Velocity is in pixels per second, capped at the system maximum. It is
                        // negated because a finger moving down must scroll back toward 0, and the
                        // fling is bounded to 0..headerHeight.
                        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, headerHeight);
                        postInvalidateOnAnimation();
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Recycles the tracker so that the next gesture lazily obtains a fresh one in onTouchEvent.
     */
    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, headerHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (stickListener != null) {
            stickListener.onScrollChanged(t);
        }
    }

    /**
     * Searches the content depth-first for the first AbsListView or ScrollView, so a container
     * wrapping the list also works. If none is found, the content counts as being at its top, and
     * a downward drag is taken.
     */
    private boolean contentCanScrollUp() {
        View scrolling = findScrollingView(contentView);
        return scrolling != null && scrolling.canScrollVertically(-1);
    }

    private static View findScrollingView(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
