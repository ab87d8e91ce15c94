/*
 * Keeps one pixel offset, scrollPosition, and derives currentItem from it by rounding to the
 * nearest row. Every move goes through setScrollPosition, which clamps to the items' range and
 * notifies listeners whenever the rounded item changes, so they fire during drags and flings, not
 * only at rest. A release starts either an OverScroller fling or a short settle scroll, and
 * computeScroll feeds scroller positions back in and settles once the scroller has stopped. With
 * no adapter or no items, nothing is drawn and touches are refused.
 */
package com.ralvatro.duobao.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.ralvatro.duobao.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items in a column, the current one in the middle between
 * two lines. Dragging or flinging turns the wheel, which settles on the nearest item; each change
 * of the current item goes to the changing listeners.
 */
public class WheelView extends View {
    /**
     * The constructor turns these into pixels once, through the display density and scaled
     * density, so itemHeight stays fixed for the view's life.
     */
    private static final int ITEM_HEIGHT_DIP = 36;
    private static final int TEXT_SIZE_SP = 16;
    private static final int MIN_WIDTH_DIP = 60;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /** Scroll position in pixels: item i is in the middle at i * itemHeight. */
    private int scrollPosition = 0;
    private final int itemHeight;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint currentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastY;
    private boolean touching;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float textSize = TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: at density 3 a row is 108 px, and at 1.5 it is 54 px.
        itemHeight = (int) (ITEM_HEIGHT_DIP * density + 0.5f);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.parseColor("#999999"));
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.parseColor("#333333"));
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, density));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Stops any fling and puts the scroll on currentItem's row without telling listeners, so
        // the wheel keeps its index across adapters.
        this.viewAdapter = viewAdapter;
        scroller.forceFinished(true);
        scrollPosition = currentItem * itemHeight;
        invalidate();
    }

    /** How many rows the wheel is tall. */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item at index (ignored when out of range), telling the listeners. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // The fling is stopped first, so the next computeScroll cannot overwrite the new position.
        scroller.forceFinished(true);
        setScrollPosition(index * itemHeight);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Sets the position (kept within the items) and updates the current item. */
    private void setScrollPosition(int position) {
        // With 10 items of 108 px the range is 0..972, and an empty adapter gives 0..0. Rounding
        // picks the nearer row: 160 gives (160+54)/108 = 1, while 170 gives 224/108 = 2.
        int maxPosition = Math.max(0, getItemsCount() - 1) * itemHeight;
        scrollPosition = Math.max(0, Math.min(position, maxPosition));
        int item = (scrollPosition + itemHeight / 2) / itemHeight;
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            // Listeners are called on a copy, so one of them may add a listener while being
            // notified without breaking the iteration.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onWheelChanged(this, old, item);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = (int) (MIN_WIDTH_DIP * getResources().getDisplayMetrics().density);
        int width = resolveSize(minWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Asks for visibleItems rows plus padding; resolveSize lets an exact or smaller parent
        // size win.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float textWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float textOffset = -(itemPaint.ascent() + itemPaint.descent()) / 2f;
        // Only rows within half the height above or below the middle are drawn, plus one row on
        // each side for partly visible ones. With itemHeight 108, centerY 270 and scrollPosition
        // 540, first = 270/108 - 1 = 1 and last = 810/108 + 1 = 8, capped at count-1. With no
        // items, last is -1 and the loop does not run.
        int first = Math.max(0, (scrollPosition - (int) centerY) / itemHeight - 1);
        int last = Math.min(count - 1, (scrollPosition + (int) centerY) / itemHeight + 1);
        for (int i = first; i <= last; i++) {
            // The row at scrollPosition lands on centerY. textOffset shifts the baseline so the
            // text's vertical middle, not its baseline, sits at y.
            float y = centerY + i * itemHeight - scrollPosition;
            TextPaint paint = i == currentItem ? currentPaint : itemPaint;
            CharSequence text = TextUtils.ellipsize(viewAdapter.getItemText(i), paint, textWidth, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y + textOffset, paint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets a parent handle the touch instead.
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                lastY = event.getY();
                // Once the wheel has the down event, a scrolling parent may not take over the
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollPosition(scrollPosition - (int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // The fling's bounds match setScrollPosition's clamp. touching was cleared
                    // above, so computeScroll may settle once the fling ends.
                    scroller.fling(0, scrollPosition, 0, -velocityY, 0, 0, 0, (getItemsCount() - 1) * itemHeight);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setScrollPosition(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!touching) {
            settle();
        }
    }

    /** Slides to the middle of the current item if the wheel stopped between two. */
    private void settle() {
        // Starts only when the scroller is idle, so it never cuts a fling short, and it does
        // nothing once aligned. For example, stopping at 170 means item 2, target 216, so a 46 px
        // scroll runs over 200 ms.
        int target = currentItem * itemHeight;
        if (scrollPosition != target && scroller.isFinished()) {
            scroller.startScroll(0, scrollPosition, 0, target - scrollPosition, 200);
            postInvalidateOnAnimation();
        }
    }
}
