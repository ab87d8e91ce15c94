/*
 * Shows image URLs in a grid of nine_grid_item cells loaded by Picasso, and also serves as the
 * grid's item-click listener. On a click it records the on-screen visible rectangle of each child
 * view of the grid. It then hands the path list, those rectangles and the clicked position to
 * ImageRectsView.showImageRects.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.view.ImageRectsView;
import com.ralvatro.duobao.widget.ForceClickImageView;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	List<String> paths = new ArrayList<>();
    /**
     * Reused across clicks: cleared and refilled in onItemClick, so the list object passed to the
     * listener changes again on the next click.
     */
    private ArrayList<Rect> rects = new ArrayList<Rect>();

	public void setPaths(List<String> paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	Context context;
	ImageRectsView listener;

	public PicGridAdapter(Context context, ImageRectsView listener) {
		this.context = context;
		this.listener = listener;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		PicGridViewHolder holder;
		if (convertView == null) {
			holder = new PicGridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nine_grid_item, null);
			holder.imageView = (ForceClickImageView) convertView.findViewById(R.id.nine_item_img);
			convertView.setTag(holder);
		} else {
			holder = (PicGridViewHolder) convertView.getTag();
		}

		// Each image is decoded at 480 by 480 and center-cropped, with img_default_pic shown until
		// it loads; loading into a reused cell's view replaces that view's earlier request.
		Picasso.with(context).load(paths.get(position)).resize(480, 480).placeholder(R.drawable.img_default_pic).centerCrop().into(holder.imageView);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 记录每个子项在屏幕上的可见区域
		int childCount = parent.getChildCount();
        // Entries follow child index, one per child view currently attached to the grid, rather
        // than adapter positions.
        rects.clear();
        if (childCount >= 0) {
            for (int i = 0; i < childCount; i++) {
                View child = null;
                // A null child stops the loop and leaves rects holding only the entries gathered
                // before it.
                try {
                    child = parent.getChildAt(i);
                    Rect frame = new Rect();
                    child.getGlobalVisibleRect(frame);
                    rects.add(frame);
                } catch (NullPointerException e) {
                    Log.e("PicGridAdapter", "view可能为空哦");
                    break;
                }
            }
        }

        listener.showImageRects((ArrayList<String>) paths, rects, position);
	}
}
