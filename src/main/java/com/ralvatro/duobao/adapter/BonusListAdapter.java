/*
 * Shows a List of UserBonusesVo as item_bonus_list rows, caching each row's views in a
 * BonusListViewHolder tag and filling them in bindItem on every getView call. The list starts
 * empty and setBonuses swaps in the caller's list. getCount treats a null list as empty, while
 * getItem and bindItem index the list directly. The ContextViewPresenter is kept in a field and
 * not called within this class.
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

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;
import com.ralvatro.duobao.mvp.presenter.order.ContextViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class BonusListAdapter extends BaseAdapter {
	/**
	 * Package-visible and returned as-is by getBonuses, so callers edit the same list the rows
	 * read from and must call notifyDataSetChanged afterwards for the rows to update.
	 */
	List<UserBonusesVo> bonuses = new ArrayList<>();

	public List<UserBonusesVo> getBonuses() {
		return bonuses;
	}

	public void setBonuses(List<UserBonusesVo> bonuses) {
		// Stores the caller's list itself; a null list shows no rows, because getCount checks for
		// null.
		this.bonuses = bonuses;
		notifyDataSetChanged();
	}

	ContextViewPresenter presenter;
	private Context context;
	
	public BonusListAdapter(Context context, ContextViewPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
	}
	
	@Override
	public int getCount() {
		return bonuses == null ? 0 : bonuses.size();
	}

	@Override
	public Object getItem(int position) {
		return bonuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BonusListViewHolder holder;
		if (convertView == null) {
			holder = new BonusListViewHolder(this);
			// Inflated with a null parent, so layout_* attributes on the item's root element are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bonus_list, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.layout_top);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_bonus_price);
			holder.conditionView = (TextView) convertView.findViewById(R.id.tv_bonus_condition);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_bonus_title);
			holder.addTimeView = (TextView) convertView.findViewById(R.id.tv_add_time);
			holder.expireView = (TextView) convertView.findViewById(R.id.tv_expire_time);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_bonus_description);
			holder.iconView = (ImageView) convertView.findViewById(R.id.bonus_select_img);
			convertView.setTag(holder);
		} else {
			holder = (BonusListViewHolder) convertView.getTag();
		}
		// Binding runs for both new and recycled rows, so a reused row always shows the item at
		// its current position.
		bindItem(holder, position);
		return convertView;
	}
	
	/**
	 * Looks the item up again for each field and concatenates raw values with fixed text, e.g. a
	 * consume amount of 50 gives 满50使用.
	 */
	private void bindItem(BonusListViewHolder holder, int position) {
		holder.amountView.setText(bonuses.get(position).getBenefitAmount() + "元");
		holder.conditionView.setText("满" + bonuses.get(position).getConsumeAmount() + "使用");
		holder.titleView.setText(bonuses.get(position).getBonusTitle());
		holder.addTimeView.setText("生效期：" + bonuses.get(position).getAddTime());
		holder.expireView.setText("有效期：" + bonuses.get(position).getExpireTime());
		holder.descriptionView.setText(bonuses.get(position).getBonusDescription());
	}
}
