/*
 * Shows one image. setImageUrl stores the URL, and onActivityCreated passes it once to
 * CommonUtils.loadImage, with default_image as the fallback resource.
 */
package com.ralvatro.duobao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseFragment;
import com.ralvatro.duobao.utils.CommonUtils;

public class ImageFragment extends BaseFragment {

    private ImageView imageView;
    private String imageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, null);
    }

    /**
     * Must be called before onActivityCreated, because the URL is read only there. A later call
     * changes the field but does not reload the view.
     */
    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    protected void initView() {
        imageView = (ImageView) getView().findViewById(R.id.image_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.loadImage(activity, imageView, imageUrl, R.mipmap.default_image);
    }
}
