/*
 * Shows a column of goods catalogs and marks one as selected. The row at the selected index gets
 * the selected background and a visible indicator, and every other row gets the normal background
 * with the indicator hidden. setCatalogs copies entries into the adapter's own list and redraws,
 * while setSelected only records the index. Rows are inflated once and reused through a
 * CatalogViewHolder kept in the view tag.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.GoodsCatalogVO;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends BaseAdapter {

    private Context context;
    List<GoodsCatalogVO> catalogs = new ArrayList<>();
    private int selected = 0;

    public List<GoodsCatalogVO> getCatalogs() {
        return catalogs;
    }

    public CatalogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing and refilling the adapter's own list means later edits to the argument do not reach
     * the adapter. A null argument makes addAll throw.
     */
    public void setCatalogs(List<GoodsCatalogVO> catalogs) {
        this.catalogs.clear();
        this.catalogs.addAll(catalogs);
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * No notifyDataSetChanged here, so the highlight only moves when the list next redraws.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return catalogs == null ? 0 : catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogViewHolder holder = null;
        if (convertView == null) {
            holder = new CatalogViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog, null);
            holder.indicator = convertView.findViewById(R.id.indicator);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.catalog_container);
            convertView.setTag(holder);
        }
        else {
            holder = (CatalogViewHolder) convertView.getTag();
        }
        // Both branches set color and visibility because a recycled row may still show the
        // previous state. With selected 2, row 2 is highlighted and rows 0 and 1 are reset to
        // normal.
        if (position == selected) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.catalog_selected_bg));
            holder.indicator.setVisibility(View.VISIBLE);
        }
        else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.catalog_normal_bg));
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(catalogs.get(position).getCatalogName());

        return convertView;
    }
}
