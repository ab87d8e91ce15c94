/*
 * Lists goods on sale for the goods catalog. setGoods swaps in a new list, getView reuses rows
 * through a SellGoodsViewHolder kept in the view's tag, and bindView fills in the image, title,
 * total, progress and remaining count. Tapping a row opens the goods detail for that row's period.
 * When the user is logged in, the buy button flies the row's image to the view that
 * GoodsCatalogView returns from getContentView, inside its getContainer layout, and passes
 * SellGoodsCallback the adapter, holder and position; when logged out it opens LoginActivity. Both
 * listeners read adapter.goods at click time.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.mvp.modle.vo.SellGoodsInfoVO;
import com.ralvatro.duobao.mvp.presenter2.GoodsCatalogPresenter;
import com.ralvatro.duobao.mvp.view.goods.GoodsCatalogView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.FlyAnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class SellGoodsListAdapter extends BaseAdapter {

    Context context;
    GoodsCatalogView listener;
    GoodsCatalogPresenter presenter;

    List<SellGoodsInfoVO> goods = new ArrayList<>();

    /**
     * A null list keeps the current goods but still redraws. A non-null list is kept by reference,
     * so the caller's later changes show on the next redraw.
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
        // The holder is created on first inflate and stored as the view's tag; a recycled view
        // gets it back and skips the findViewById calls.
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

        // The row listener is replaced on every bind so it always uses this row's current
        // position.
        convertView.setOnClickListener(new GoodsClickListener(this, position));

        bindView(holder, position);
        return convertView;
    }

    private void bindView(final SellGoodsViewHolder holder, final int position) {
        CommonUtils.loadImage(context, holder.image, goods.get(position).getListImage(), R.mipmap.img_goods_default_small);
        holder.titleText.setText(goods.get(position).getGoodsTitle());
        holder.priceText.setText(context.getResources().getString(R.string.goods_total_need) + goods.get(position).getTotalNumber());
        // Integer percentage, truncated: 37 bought of 120 gives 3700 / 120 = 30.
        holder.progress.setProgress(goods.get(position).getBuyNumber() * 100 / goods.get(position).getTotalNumber());
        // Remaining is total minus bought, e.g. 120 - 37 = 83. The "" + makes it a String; passing
        // the int to setText would be taken as a resource id.
        holder.remainText.setText("" + (goods.get(position).getTotalNumber() - goods.get(position).getBuyNumber()));

        // The buy listener keeps the holder so the animation starts from this row's image view.
        holder.buyButton.setOnClickListener(new BuyClickListener(this, holder, position));
    }

    private static final class GoodsClickListener implements View.OnClickListener {
        final SellGoodsListAdapter adapter;
        final int position;

        GoodsClickListener(SellGoodsListAdapter sellgoodslistadapter, int i) {
            adapter = sellgoodslistadapter;
            position = i;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
            intent.putExtra("extra_periodNo", "" + adapter.goods.get(position).getPeriodNo());
            intent.putExtra("isNew", "Y");
            adapter.context.startActivity(intent);
        }
    }

    private static final class BuyClickListener implements View.OnClickListener {
        final SellGoodsListAdapter adapter;
        final SellGoodsViewHolder holder;
        final int position;

        BuyClickListener(SellGoodsListAdapter sellgoodslistadapter, SellGoodsViewHolder sellgoodsviewholder, int i) {
            adapter = sellgoodslistadapter;
            holder = sellgoodsviewholder;
            position = i;
        }

        @Override
        public void onClick(View view) {
            // Unlike GoodsAdapter.BuyClickListener, this checks login state directly and opens LoginActivity itself.
            if(UserInfoStore.isLoggedIn())
            {
                // The flying image starts at this row's picture and lands on the host's target
                // view; SellGoodsCallback gets the adapter, holder and position for the buy step.
                FlyAnimationUtils.flyToTarget(adapter.context, adapter.listener.getContainer(), holder.image, adapter.listener.getContentView(), new SellGoodsCallback(adapter, holder, position));
            } else {
                Intent intent = new Intent(adapter.context, LoginActivity.class);
                adapter.context.startActivity(intent);
            }
        }
    }
}
