/*
 * Holds a list supplied from outside and turns it into rows with the holder pattern. setGoods
 * swaps the list and refreshes, and getCount treats a null list as empty. getView inflates each
 * row only once, caches its two text views in a TextHolder kept as the view's tag, and refills
 * them on every bind.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;

import java.util.ArrayList;

/**
 * Goods of the order being confirmed: one row per cart item with its title and the number of
 * times bought.
 */
public class CartGoodsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShoppingCartVO> goods;

    public CartGoodsAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<ShoppingCartVO> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<ShoppingCartVO> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before setGoods runs.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range guard here; only positions below getCount are valid.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        if (convertView == null) {
            holder = new TextHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_goods, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_goods_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_goods_content);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        // Both texts are set on every call because a recycled row still shows the previous item.
        holder.titleText.setText(goods.get(position).getGoodsTitle());
        // For example, a part number of 3 shows as "3人次".
        holder.contentText.setText(goods.get(position).getPartNumber() + "人次");
        return convertView;
    }
}
