/*
 * Supplies one zoomable page per image of the host activity, loading each path with Glide and
 * mirroring live pages into the shared picked-path list: a path is added when its page is built
 * and removed when the page is destroyed.
 */
package com.normevia.album;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

class ImagePagerAdapter extends PagerAdapter {

    final PickBigImagesActivity activity;

    ImagePagerAdapter(PickBigImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.getImageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.widget_zoom_iamge, null);
        ZoomImageView imageView = (ZoomImageView) inflate.findViewById(R.id.zoom_image_view);
        ImageManager.getInstance().addPicked(activity.getImagePath(position));
        Glide.with(activity).load(activity.getImagePath(position))
                .fitCenter().placeholder(R.mipmap.deafult_loading_pic).crossFade().into(imageView);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // ArrayList.remove drops one matching entry, so repeated builds of the same page balance
        // out.
        ImageManager.getInstance().removePicked(activity.getImagePath(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated root view is itself the page key returned by instantiateItem.
        return view == object;
    }
}
