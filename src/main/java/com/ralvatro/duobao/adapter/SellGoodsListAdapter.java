package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.SellGoodsInfoVO;
import com.ralvatro.duobao.mvp.presenter2.GoodsCatalogPresenter;
import com.ralvatro.duobao.mvp.view.goods.GoodsCatalogView;
import com.ralvatro.duobao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a catalog's goods list, with price, progress, remaining count and a buy button.
 */
public class SellGoodsListAdapter extends BaseAdapter {

    Context context;
    GoodsCatalogView listener;
    GoodsCatalogPresenter presenter;

    List<SellGoodsInfoVO> goods = new ArrayList<>();

    /**
     * A null list is ignored, so the previous goods stay shown; the refresh still runs.
     */
    public void setGoods(List<SellGoodsInfoVO> goods) {
        if (goods != null) {
            this.goods = goods;
        }
        notifyDataSetChanged();
    }

    public SellGoodsListAdapter(Context context, GoodsCatalogPresenter presenter, GoodsCatalogView listener) {
        this.context = context;
        this.listener = listener;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SellGoodsViewHolder holder = null;
        if (convertView == null) {
            holder = new SellGoodsViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell_goods, null);
            holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
            holder.progress = (RoundCornerProgressBar) convertView.findViewById(R.id.sell_progress);
            holder.remainText = (TextView) convertView.findViewById(R.id.remain_text);
            holder.buyButton = (TextView) convertView.findViewById(R.id.buy_button);
            convertView.setTag(holder);
        }
        else {
            holder = (SellGoodsViewHolder) convertView.getTag();
        }

        // Row clicks open the period detail for the goods at the position captured for this bind.
        convertView.setOnClickListener(new SellGoodsListAdapter$1(this, position));

        bindView(holder, position);
        return convertView;
    }

    private void bindView(final SellGoodsViewHolder holder, final int position) {
        CommonUtils.loadImage(context, holder.image, goods.get(position).getListImage(), R.mipmap.img_goods_default_small);
        holder.titleText.setText(goods.get(position).getGoodsTitle());
        holder.priceText.setText(context.getResources().getString(R.string.goods_total_need) + goods.get(position).getTotalNumber());
        // Integer percent bought; for example, 45 of 200 gives 22 after truncation. A total of
        // zero throws.
        holder.progress.setProgress(goods.get(position).getBuyNumber() * 100 / goods.get(position).getTotalNumber());
        // Remaining count is total minus bought; for example, 200 minus 45 shows 155.
        holder.remainText.setText("" + (goods.get(position).getTotalNumber() - goods.get(position).getBuyNumber()));

        holder.buyButton.setOnClickListener(new SellGoodsListAdapter$2(this, holder, position));
    }
}
