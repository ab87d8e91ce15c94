/*
 * RecyclerView adapter whose row count comes from a list of integers and whose rows are
 * item_gallery views. onCreateViewHolder delegates to createHolder, which inflates the layout and
 * stores its image, progress bar, title and subtitle views in a ProgressGoodsViewHolder.
 * onBindViewHolder casts back to that type and calls bindHolder. Binding only installs a
 * RowClickListener, and only when the listener field is set.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralvatro.duobao.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    private List<Integer> items;
    OnItemClickListener listener;
    private LayoutInflater inflater;

    public GalleryAdapter(Context context, List<Integer> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgressGoodsViewHolder vh = (ProgressGoodsViewHolder) holder;
        bindHolder(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ProgressGoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the actual attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.item_gallery, parent, false);
        ProgressGoodsViewHolder holder = new ProgressGoodsViewHolder(view);
        holder.image = (ImageView) view.findViewById(R.id.gallery_image);
        holder.progress = (RoundCornerProgressBar) view.findViewById(R.id.progress);
        holder.titleText = (TextView) view.findViewById(R.id.gallery_title);
        holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
        return holder;
    }

    public void bindHolder(final ProgressGoodsViewHolder holder, final int position) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new RowClickListener(this, holder, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null items list given to the constructor throws here.
        return items.size();
    }

    /**
     * Static, so it holds no implicit outer reference. It reads adapter.listener at click time and
     * reports the position fixed when the row was bound, so the reported position is only current
     * until the row is bound again.
     */
    private static final class RowClickListener implements View.OnClickListener {
        final GalleryAdapter adapter;
        final ProgressGoodsViewHolder holder;
        final int position;

        RowClickListener(GalleryAdapter progressgoodsadapter, ProgressGoodsViewHolder progressgoodsviewholder, int i) {
            adapter = progressgoodsadapter;
            holder = progressgoodsviewholder;
            position = i;
        }

        @Override
        public void onClick(View view) {
            adapter.listener.onItemClick(holder.itemView, position);
        }
    }
}
