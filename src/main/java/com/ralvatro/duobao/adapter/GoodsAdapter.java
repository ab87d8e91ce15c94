/*
 * Binds goods on sale to item_goods rows showing a picture, title, sales progress bar with
 * percentage, and a buy button. A HomePresenter given at construction receives add-to-cart
 * requests, while a ViewHost set through setListener supplies the container and content view
 * passed to the fly animation. Pressing buy first checks login through UserInfoStore. On success,
 * FlyAnimationUtils.flyToTarget starts from the row image with a GoodsBuyCallback, whose perform
 * asks the presenter to add the item. setGoods must receive a non-null list before addGoods, which
 * appends into that same list.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.IndexSellGoodsInfoVO;
import com.ralvatro.duobao.mvp.presenter2.HomePresenter;
import com.ralvatro.duobao.mvp.view.ViewHost;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.FlyAnimationUtils;
import com.ralvatro.duobao.utils.MathUtils;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {

    Context context;
    private ArrayList<IndexSellGoodsInfoVO> goods = null;
    ViewHost listener;
    HomePresenter presenter;

    public GoodsAdapter(Context context, HomePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void setListener(ViewHost listener) {
        this.listener = listener;
    }

    public void setGoods(ArrayList<IndexSellGoodsInfoVO> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void addGoods(ArrayList<IndexSellGoodsInfoVO> list) {
        // Appends into the list last passed to setGoods, so the caller's list grows too. With no
        // earlier setGoods the list is null and this throws.
        goods.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods == null ? null : goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return goods == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndexSellGoodsInfoVO item = (IndexSellGoodsInfoVO) getItem(position);
        GoodsViewHolder holder = null;
        if (convertView == null) {
            holder = new GoodsViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.percentText = (TextView) convertView.findViewById(R.id.percent_text);
            holder.progress = (RoundCornerProgressBar) convertView.findViewById(R.id.progress);
            holder.buyButton = (TextView) convertView.findViewById(R.id.buy_button);
            convertView.setTag(holder);
        }
        else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        // The value from MathUtils.divideToPercent, called with bought and total numbers and 2,
        // feeds both the progress bar as a float and the label, formatted with a trailing percent
        // sign.
        double percent = MathUtils.divideToPercent(item.getBuyNumber(), item.getTotalNumber(), 2);
        holder.progress.setProgress((float)percent);
        holder.percentText.setText(CommonUtils.formatNumber(percent) + "%");
        holder.titleText.setText(item.getGoodsTitle());

        CommonUtils.loadImage(context, holder.image, item.getListImage(), R.mipmap.img_goods_default);
        // A new listener is set on every bind, so a recycled row's button never keeps the previous
        // item. It captures the item itself rather than the position.
        holder.buyButton.setOnClickListener(new BuyClickListener(this, holder, item));

        return convertView;
    }

    /**
     * Holds the adapter, the row holder whose image view the animation uses, and the goods item it
     * was created for.
     */
    private static final class BuyClickListener implements View.OnClickListener {
        final GoodsAdapter adapter;
        final GoodsViewHolder holder;
        final IndexSellGoodsInfoVO goodsInfo;

        BuyClickListener(GoodsAdapter goodsadapter, GoodsViewHolder goodsviewholder, IndexSellGoodsInfoVO indexsellgoodsinfovo) {
            adapter = goodsadapter;
            holder = goodsviewholder;
            goodsInfo = indexsellgoodsinfovo;
        }

        @Override
        public void onClick(View view) {
            // When requireLogin returns false nothing else happens on this click. The adapter's
            // ViewHost must already be set, since its container and content view are read here.
            if(UserInfoStore.requireLogin(adapter.context))
            {
                // The purchase itself runs in GoodsBuyCallback, which gets the adapter and the
                // captured goods info.
                FlyAnimationUtils.flyToTarget(adapter.context, adapter.listener.getContainer(), holder.image, adapter.listener.getContentView(), new GoodsBuyCallback(adapter, goodsInfo));
            }
        }
    }
}
