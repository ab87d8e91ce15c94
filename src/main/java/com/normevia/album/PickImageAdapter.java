/*
 * Grid positions are offset by one against the current folder: position 0 is the camera cell and
 * position n shows activity.images entry n - 1. The adapter holds no data of its own, so after a
 * folder switch or a pick the activity only needs notifyDataSetChanged.
 */
package com.normevia.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Grid of the picker: the camera cell first, then the images of the activity's current folder,
 * each with its picked mark.
 */
class PickImageAdapter extends BaseAdapter {

    final PickOrTakeImageActivity activity;

    PickImageAdapter(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One more than the folder's count, for the camera cell; an empty folder still gives one
        // cell.
        return activity.images.getImageCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : activity.images.getImagePath(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_pick_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.pick_item_image);
        ImageView checkView = (ImageView) convertView.findViewById(R.id.pick_item_check);
        if (position == 0) {
            // A recycled view may still have a Glide load pending into it, which is cancelled so
            // it cannot replace the camera icon.
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.album_camera);
            checkView.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(activity.images.getImagePath(position - 1))
                    .centerCrop().placeholder(R.mipmap.deafult_loading_pic).into(imageView);
            checkView.setVisibility(View.VISIBLE);
            checkView.setImageResource(activity.images.isPickedAt(position - 1)
                    ? R.mipmap.album_picked : R.mipmap.album_unpicked);
        }
        return convertView;
    }
}
