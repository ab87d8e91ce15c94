/*
 * Supplies adapter rows for a list of banner ads, each showing an image loaded from the banner's
 * URL with a small default picture, plus its title and content text. setBanners swaps in a new
 * list and triggers a redraw. getView inflates item_banner only when no row is recycled, caches
 * its three views in a BannerViewHolder through the view tag, and rebinds them from the banner at
 * the requested position.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.presenter.BannerTypeThreePresenter;
import com.ralvatro.duobao.mvp.modle.vo.BannerAdVO;
import com.ralvatro.duobao.utils.CommonUtils;

import java.util.ArrayList;

public class BannerAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setBanners. setBanners stores the given reference
     * without copying, so later edits to the caller's list show up on the next redraw.
     */
    ArrayList<BannerAdVO> banners = new ArrayList<>();
    private Context context;
    BannerTypeThreePresenter listener;

    public ArrayList<BannerAdVO> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerAdVO> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public BannerAdapter(Context context, BannerTypeThreePresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder = null;
        if (convertView == null) {
            holder = new BannerViewHolder(this);
            // A recycled convertView already carries its holder in the tag, so inflation and the
            // findViewById lookups happen once per row view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            holder.image = (ImageView) convertView.findViewById(R.id.banner_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }
        else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        CommonUtils.loadImage(context, holder.image, banners.get(position).getImageUrl(), R.mipmap.img_goods_default_small);
        holder.titleText.setText(banners.get(position).getTitle());
        holder.contentText.setText(banners.get(position).getContent());
        return convertView;
    }
}
