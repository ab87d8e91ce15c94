package com.ralvatro.duobao.widget.BasePopup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ralvatro.duobao.interfaces.VoidCallback;

/**
 * Base of the app's bottom popups. A subclass supplies the content view (built once, in this
 * constructor), the dimmed background within it, the panel of options (the touch view) and the
 * panel's entry animation. showPopup lays the content over the activity's screen and plays the
 * animation; dismissPopup plays it backwards and removes the content. A tap on the background
 * outside the panel dismisses the popup and tells the popup callback.
 */
public abstract class PopupBase {
    protected Activity activity;
    private final View contentView;
    private final View backgroundView;
    private final View touchView;
    private VoidCallback popupCallback;
    private boolean showing;

    private final Runnable removeTask = new Runnable() {
        @Override
        public void run() {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
    };

    public PopupBase(Activity activity) {
        this.activity = activity;
        contentView = createContentView();
        backgroundView = createBackgroundView();
        touchView = createTouchView();
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                if (popupCallback != null) {
                    popupCallback.perform();
                }
            }
        });
        // Taps on the panel outside its buttons stay on the panel.
        touchView.setClickable(true);
    }

    /** The panel's entry animation. */
    protected abstract Animation createAnimation();

    /** The dimmed area; a tap on it closes the popup. */
    protected abstract View createBackgroundView();

    /** The whole popup view; called once, by the constructor. */
    protected abstract View createContentView();

    /** The panel holding the options. */
    protected abstract View createTouchView();

    /** A vertical slide from fromY to toY pixels lasting duration ms. */
    protected Animation getTranslateAnimation(int fromY, int toY, int duration) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setPopupCallback(VoidCallback popupCallback) {
        this.popupCallback = popupCallback;
    }

    public void showPopup() {
        if (showing) {
            return;
        }
        showing = true;
        contentView.removeCallbacks(removeTask);
        removeTask.run();
        ViewGroup screen = (ViewGroup) activity.findViewById(android.R.id.content);
        screen.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        touchView.startAnimation(createAnimation());
    }

    public void show() {
        showPopup();
    }

    public void dismissPopup() {
        if (!showing) {
            return;
        }
        showing = false;
        Animation animation = createAnimation();
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return 1f - input;
            }
        });
        animation.setFillAfter(true);
        touchView.startAnimation(animation);
        contentView.postDelayed(removeTask, animation.getDuration());
    }
}
