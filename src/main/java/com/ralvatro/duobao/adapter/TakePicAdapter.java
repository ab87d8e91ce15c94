/*
 * Backs a picture-picking grid in which each path shows as a thumbnail with a delete icon. While
 * fewer than maxCount entries are present, a trailing ADD_PIC_TAG placeholder cell calls the
 * RefreshCallback's onRefresh when tapped. The overridden notifyDataSetChanged keeps that
 * placeholder last by removing it and re-adding it when there is room, so every redraw, including
 * those from the constructor, setPaths and deletes, restores the rule.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.presenter.RefreshCallback;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.ForceClickImageView;

import java.io.File;
import java.util.ArrayList;

public class TakePicAdapter extends BaseAdapter {
    /**
     * Marker entry stored in paths itself; a real path equal to it would be treated as the
     * placeholder.
     */
    public static String ADD_PIC_TAG = "ADD_PIC";
    ArrayList<String> paths = new ArrayList<>();

    /**
     * Includes the placeholder whenever there is room below maxCount, so callers must drop
     * ADD_PIC_TAG to get only picture paths.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<String> paths) {
        // The given list is kept and edited in place: the redraw below adds or removes the
        // placeholder in the caller's own list.
        this.paths = paths;
        notifyDataSetChanged();
    }

    int maxCount = 0;
    Context context;
    RefreshCallback presenter;

    public TakePicAdapter(Context context, RefreshCallback presenter, int maxCount) {
        this.context = context;
        this.presenter = presenter;
        this.maxCount = maxCount;
        // Adds the placeholder to the initially empty list when maxCount is above 0, e.g. maxCount
        // 9 gives a single add cell.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TakePicViewHolder holder;

        if (convertView == null) {
            holder = new TakePicViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nine_grid_item_3, null);
            holder.imageView = (ForceClickImageView) convertView.findViewById(R.id.nine_item_img);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            convertView.setTag(holder);
        } else {
            holder = (TakePicViewHolder) convertView.getTag();
        }

        // Each branch sets only its own listener; AddPicClickListener checks the entry again at
        // click time, so if it is still attached to a cell that now shows a picture, it does
        // nothing.
        if (TextUtils.equals(paths.get(position), ADD_PIC_TAG)) {
            holder.deleteIcon.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.img_default_goods).into(holder.imageView);
            holder.imageView.setOnClickListener(new AddPicClickListener(this, position, holder));
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // Picture files are decoded at 120 by 120 and center-cropped.
            Picasso.with(context).load(new File(paths.get(position))).resize(120, 120).centerCrop().into(holder.imageView);
            holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Removing and then re-adding keeps the placeholder last: with maxCount 3, two pictures
        // give [a, b, ADD_PIC_TAG] and three give [a, b, c].
        paths.remove(ADD_PIC_TAG);
        if (paths.size() < maxCount) {
            paths.add(ADD_PIC_TAG);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Only the placeholder cell, whose entry equals ADD_PIC_TAG, starts the camera; clicks on real
     * pictures are ignored.
     */
    private static final class AddPicClickListener implements View.OnClickListener {
        final TakePicAdapter adapter;

        final int position;

        final TakePicViewHolder viewHolder;

        AddPicClickListener(TakePicAdapter adapter, int position, TakePicViewHolder viewHolder) {
            this.adapter = adapter;
            this.position = position;
            this.viewHolder = viewHolder;
        }

        public void onClick(View v) {
            if (TextUtils.equals(adapter.paths.get(position), TakePicAdapter.ADD_PIC_TAG)) {
                CommonUtils.hideKeyboard(adapter.context, viewHolder.imageView);
                adapter.presenter.onRefresh();
            }
        }
    }

    private static final class DeleteClickListener implements View.OnClickListener {
        final TakePicAdapter adapter;

        final int position;

        DeleteClickListener(TakePicAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        public void onClick(View v) {
            // Removes by the index captured at bind; the redraw that follows re-adds the
            // placeholder once there is room, e.g. deleting one of 3 pictures with maxCount 3
            // brings the add cell back.
            adapter.paths.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
