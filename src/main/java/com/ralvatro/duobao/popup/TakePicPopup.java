/*
 * Bottom popup offering to take a photo or pick one from the album; each click dismisses it and
 * reports the choice as a number to the CountCallback: 1 for camera, 0 for album, 2 for cancel.
 * The three entries are bound in initViews, which reads the rootView set in createContentView.
 */
package com.ralvatro.duobao.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.interfaces.CountCallback;
import com.ralvatro.duobao.widget.BasePopup.PopupBase;

public class TakePicPopup extends PopupBase implements View.OnClickListener {
    private View rootView;
    private RelativeLayout rootLayout;
    private LinearLayout optionsLayout;
    private TextView takePhotoView;
    private TextView pickAlbumView;
    private TextView cancelView;

    CountCallback listener;


    public TakePicPopup(Activity context,CountCallback countCallback) {
        super(context);
        initViews();
        // listener is set after initViews and is only read in onClick, which runs on a later user
        // click.
        listener = countCallback;

    }


    @Override
    protected Animation createAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View createBackgroundView() {
        return rootView.findViewById(R.id.rl_content);
    }

    @Override
    public View createContentView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_take_pic, null);
        return rootView;
    }

    @Override
    public View createTouchView() {
        return rootView.findViewById(R.id.ll_options);
    }

    private void initViews() {
        // rootView is only assigned in createContentView, so the entries get no click handlers
        // unless that has already run.
        if (rootView == null) {
            return;
        }
        // 初始化控件
        rootLayout= (RelativeLayout) rootView
                .findViewById(R.id.rl_content);
        optionsLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_options);
        takePhotoView = (TextView) rootView
                .findViewById(R.id.take_photo);
        pickAlbumView = (TextView) rootView
                .findViewById(R.id.pick_album);
        cancelView = (TextView) rootView
                .findViewById(R.id.btn_cancel);
        takePhotoView.setOnClickListener(this);
        pickAlbumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismissPopup is called before the callback, so each choice, cancel included, closes the
        // popup first.
        dismissPopup();
        switch (v.getId()) {
            case R.id.take_photo:
                listener.onCount(1);
                break;
            case R.id.pick_album:
                listener.onCount(0);
                break;
            case R.id.btn_cancel:
                listener.onCount(2);
                break;
        }

    }
}
