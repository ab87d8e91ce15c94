/*
 * Feeds the nine-image grid of one share order. setImages replaces the period number and the image
 * URLs. getView loads each URL with Picasso into a ForceClickImageView, and a tap goes through
 * ImageClickListener to onImageClick, carrying the grid (the parent passed to getView) and the
 * position. onImageClick then gives the presenter a copy of the URL list, the bounds of the cells
 * and the tapped index.
 */
package com.ralvatro.duobao.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.presenter.ShareOrderPresenter;
import com.ralvatro.duobao.widget.ForceClickImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid of one share-order row. A tap sends the images and the on-screen bounds of the grid's
 * cells to the presenter, which opens the image viewer.
 */
public class ShareImageAdapter extends BaseAdapter {
    private Activity activity;
    private ShareOrderPresenter presenter;
    private String periodNo;
    private List<String> images = new ArrayList<>();

    public ShareImageAdapter(Activity activity, ShareOrderPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void setImages(String periodNo, List<String> images) {
        this.periodNo = periodNo;
        // The list is kept as given; a null list yields zero cells through getCount.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.nine_grid_item, null);
        }
        ForceClickImageView imageView = (ForceClickImageView) convertView.findViewById(R.id.nine_item_img);
        // Each image is resized to 240 by 240 px and centre-cropped, with the placeholder shown
        // while it loads.
        Picasso.with(activity).load(images.get(position)).resize(240, 240).placeholder(R.drawable.img_default_pic).centerCrop().into(imageView);
        // The parent is captured so that the click measures the grid that holds this cell.
        imageView.setOnClickListener(new ImageClickListener(this, parent, position));
        return convertView;
    }

    /**
     * Collects the screen bounds of the grid's cells, in child order, and hands them on with the
     * tapped position.
     */
    void onImageClick(ViewGroup container, int position) {
        ArrayList<Rect> rects = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            Rect frame = new Rect();
            // getGlobalVisibleRect fills the frame with the cell's visible on-screen area.
            // rects[i] pairs with image i only while the grid's children follow the adapter order.
            container.getChildAt(i).getGlobalVisibleRect(frame);
            rects.add(frame);
        }
        // The presenter gets its own copy of the URLs, so later changes to the adapter's list do
        // not reach it.
        presenter.onImagesReady(new ArrayList<>(images), rects, position);
    }

    private static final class ImageClickListener implements View.OnClickListener {
        final ShareImageAdapter adapter;
        final ViewGroup container;
        final int position;

        ImageClickListener(ShareImageAdapter shareimageadapter, ViewGroup viewgroup, int i) {
            adapter = shareimageadapter;
            container = viewgroup;
            position = i;
        }

        @Override
        public void onClick(View view) {
            adapter.onImageClick(container, position);
        }
    }
}
