/*
 * Placement lives in the one matrix: fitImage resets it, zoomBy and the drag in onTouchEvent post
 * changes onto it, keepInBounds corrects each change, and every path ends with setImageMatrix.
 * fitScale, set by fitImage, is both the zoom floor and, with a 1% margin, the line between fitted
 * and zoomed. Touch events feed both gesture detectors, then drive the drag and the parent's right
 * to intercept.
 */
package com.normevia.album;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture into the view, zooms it with a pinch (up to 4 times the fitted
 * size) or a double tap (fitted size and twice it, in turn), and drags a zoomed picture. While a
 * zoomed picture can still move, the parent (the pager) does not take the touch.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    /**
     * Scale at which the whole picture fits the view.
     */
    private float fitScale = 1f;
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Under any other scale type the image matrix set below would be ignored.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // More than 1% above fitScale counts as zoomed, absorbing float drift; with
                // fitScale 0.5, a tap at 0.5 aims for 1.0 and one at 1.0 back to 0.5, passed to
                // zoomBy as a factor.
                float target = getScale() > fitScale * 1.01f ? fitScale : fitScale * DOUBLE_TAP_ZOOM;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drawable and size can arrive in either order, so both trigger fitting.
        fitImage();
    }

    /**
     * Scales the picture to fit the view and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Width is 0 before layout, even for a drawable set during construction, so fitting waits
        // for onSizeChanged.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole picture: 4000x3000 in a 1080x1920 view gives min(0.27,
        // 0.64) = 0.27, so 1080x810 on screen, moved down (1920 - 810) / 2 = 555.
        fitScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        // Scaling is always uniform here, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Scales by factor around (x, y), keeping the scale between fitScale and MAX_ZOOM times it.
     */
    private void zoomBy(float factor, float x, float y) {
        if (getDrawable() == null) {
            return;
        }
        float scale = getScale();
        // With fitScale 0.25 the range is 0.25 to 1.0; at 0.8 a factor 1.5 asks 1.2, is held at
        // 1.0, and the matrix scales by 1.0 / 0.8 = 1.25.
        float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * factor));
        matrix.postScale(target / scale, target / scale, x, y);
        keepInBounds();
        setImageMatrix(matrix);
    }

    /**
     * Centres a side that is smaller than the view and closes any gap at the edges of a larger one.
     */
    private void keepInBounds() {
        RectF rect = getImageRect();
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            // View 1080 wide, picture 800 wide at left 100: dx = (1080 - 800) / 2 - 100 = 40
            // centres it.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // A wider picture is moved only to close a gap at its left or right edge.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // A zoomed picture claims the gesture from its start; a fitted one leaves it so
                // the pager can swipe.
                getParent().requestDisallowInterceptTouchEvent(getScale() > fitScale * 1.01f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Follow a finger that stays down.
                int other = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && index == 0 ? 1 : 0;
                lastX = event.getX(other);
                lastY = event.getY(other);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX(0) - lastX;
                float dy = event.getY(0) - lastY;
                lastX = event.getX(0);
                lastY = event.getY(0);
                if (!scaleDetector.isInProgress() && getScale() > fitScale * 1.01f) {
                    RectF rect = getImageRect();
                    // At the left or right edge a sideways drag goes back to the pager.
                    boolean atEdge = (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= getWidth());
                    // Only a mostly sideways move at an edge frees the pager; vertical panning
                    // there stays with the picture.
                    if (atEdge && Math.abs(dx) > Math.abs(dy)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    matrix.postTranslate(dx, dy);
                    keepInBounds();
                    setImageMatrix(matrix);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The pager must not take a pinch, even one begun at fitted size.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
