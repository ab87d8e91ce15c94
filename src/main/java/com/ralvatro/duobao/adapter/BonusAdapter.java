/*
 * Feeds a list of UserBonusesVo items into a list view, one inflated item_bonus row per entry, and
 * reuses rows through a BonusViewHolder stored as each row's tag. The list starts as null, so
 * getCount reports zero until setBonuses supplies one; appendBonuses then grows that same list.
 * layoutType, set through setLayoutType, switches rows bound afterwards to the gray background and
 * alternate button text. Clicks on a row's action button go to ActionClickListener, which opens
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;
import com.ralvatro.duobao.utils.OnConvertViewClickListener;

import java.util.ArrayList;

public class BonusAdapter extends BaseAdapter {
	/**
	 * Null until setBonuses is called; getCount, getItem and getItemId each check for that and
	 * fall back to 0 or null.
	 */
	private ArrayList<UserBonusesVo> bonuses = null;
	Context context;
	/**
	 * 1 is the default style and 2 selects the gray style in getView; ActionClickListener launches
	 * MainActivity for every value.
	 */
	int layoutType = 1;
	
	public BonusAdapter(Context context) {
		this.context = context;
	}

	public void setBonuses(ArrayList<UserBonusesVo> bonuses) {
		// Keeps the caller's list itself rather than a copy, so later appendBonuses calls add to
		// that same list object.
		this.bonuses = bonuses;
		notifyDataSetChanged();
	}
	
	/**
	 * Requires setBonuses to have been called with a non-null list first, otherwise addAll throws.
	 * New items go to the end of the list.
	 */
	public void appendBonuses(ArrayList<UserBonusesVo> list) {
		bonuses.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 设置布局样式，2:灰色
	 */
	public void setLayoutType(int layoutType) {
		// Does not call notifyDataSetChanged, so rows already on screen keep their old style until
		// the list view rebinds them.
		this.layoutType = layoutType;
	}
	
	@Override
	public int getCount() {
		return bonuses == null ? 0 : bonuses.size();
	}

	@Override
	public Object getItem(int position) {
		return bonuses == null ? null : bonuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return bonuses == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserBonusesVo item = (UserBonusesVo) getItem(position);
		BonusViewHolder holder;

		if (convertView == null) {
			holder = new BonusViewHolder(this);
			// Inflated with a null parent, so layout_* attributes on the item's root element are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bonus, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.layout_top);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_bonus_price);
			holder.conditionView = (TextView) convertView.findViewById(R.id.tv_bonus_condition);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_bonus_title);
			holder.actionButton = (TextView) convertView.findViewById(R.id.tv_action_button);
			// Attached once per new row and given no position; it receives the tv_action_button
			// id, the same key under which the row position is stored on the button below.
			holder.actionButton.setOnClickListener(new ActionClickListener(this, holder.actionButton, R.id.tv_action_button));
			holder.addTimeView = (TextView) convertView.findViewById(R.id.tv_add_time);
			holder.expireView = (TextView) convertView.findViewById(R.id.tv_expire_time);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_bonus_description);
			convertView.setTag(holder);
		} else {
			holder = (BonusViewHolder) convertView.getTag();
		}

		// Refreshed on every bind because a recycled row can move to a different position; the key
		// matches the id handed to ActionClickListener.
		holder.actionButton.setTag(R.id.tv_action_button, position);

		// Only style 2 changes anything here; style 1 shows the background and button text from
		// the inflated layout.
		if (layoutType == 2) {
			holder.container.setBackgroundResource(R.drawable.svg_red_bag_bg_gray);
			holder.actionButton.setText("去首页");
		}

		// Amounts are concatenated as they come, e.g. a benefit amount of 5 shows as 5元 and a
		// consume amount of 50 as 满50元使用.
		holder.amountView.setText(item.getBenefitAmount() + "元");
		holder.conditionView.setText("满" + item.getConsumeAmount() + "元使用");
		holder.titleView.setText(item.getBonusTitle());
		holder.addTimeView.setText("生效期：" + item.getAddTime());
		holder.expireView.setText("有效期：" + item.getExpireTime());
		holder.descriptionView.setText(item.getBonusDescription());
		return convertView;
	}

	/**
	 * Handles action-button clicks; for layoutType 1 and for every other value it starts
	 * MainActivity from the adapter's context with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private static final class ActionClickListener extends OnConvertViewClickListener {
		final BonusAdapter adapter;

		ActionClickListener(BonusAdapter bonusadapter, View view, int... ai) {
			super(view, ai);
			adapter = bonusadapter;
		}

		@Override
		public void onClickCallBack(View view, int... ai) {
	label0:
			{
				{
					// Value 1 launches and returns; any other value breaks out of label0 and
					// reaches the launch that follows the block.
					if(adapter.layoutType != 1) {
						break label0;
					}

					Intent intent2 = new Intent(adapter.context, MainActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					adapter.context.startActivity(intent2);
				}
				return;
			}

			Intent intent = new Intent(adapter.context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			adapter.context.startActivity(intent);
		}
	}
}
