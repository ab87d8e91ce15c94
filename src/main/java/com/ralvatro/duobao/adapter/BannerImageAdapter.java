/*
 * Feeds an adapter view with image-only banner rows: each row is an item_banner_image layout whose
 * ForceClickImageView gets the banner's image URL, with a default banner mipmap passed along to
 * CommonUtils.loadImage. The banner list is held by reference and replaced through setBanners,
 * which notifies observers. getView reuses recycled rows through the BannerImageViewHolder stored
 * in the view tag.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.BannerAdVO;
import com.ralvatro.duobao.mvp.presenter.BannerTypeTwoPresenter;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.ForceClickImageView;

import java.util.ArrayList;

public class BannerImageAdapter extends BaseAdapter {

    Context context;
    BannerTypeTwoPresenter listener;
    ArrayList<BannerAdVO> banners = new ArrayList<>();

    public BannerImageAdapter(Context context, BannerTypeTwoPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    public ArrayList<BannerAdVO> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerAdVO> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list set through setBanners counts as zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BannerImageViewHolder holder = null;
        if (convertView == null) {
            holder = new BannerImageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
            holder.image = (ForceClickImageView) convertView.findViewById(R.id.banner_image);
            convertView.setTag(holder);
        }
        else {
            // A recycled row keeps its holder, so only the image has to be loaded again for the
            // new position.
            holder = (BannerImageViewHolder) convertView.getTag();
        }
        CommonUtils.loadImage(context, holder.image, banners.get(position).getImageUrl(), R.mipmap.img_banner_default);
        return convertView;
    }
}
