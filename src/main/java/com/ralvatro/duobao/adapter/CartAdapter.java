/*
 * Renders shopping-cart entries (ShoppingCartVO) as list_item rows with a selection icon, a
 * thumbnail, counts and minus/plus buttons, and forwards count changes to ShoppingCartPresenter.
 * Each getView binds the row and attaches fresh click listeners that capture the position.
 * Selection toggles the entry's select flag and redraws, while the minus and plus buttons and the
 * quantity dialog all go through updateCount to presenter.updateCartCount. The overridden
 * notifyDataSetChanged also passes setEditing(true) to the presenter when the list is empty and
 * false otherwise, so every redraw, including setCarts and setMode, refreshes that state.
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
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.mvp.presenter.ShoppingCartPresenter;
import com.ralvatro.duobao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {
	/**
	 * Starts empty; setCarts never replaces it with null, because it ignores a null argument.
	 */
	List<ShoppingCartVO> carts = new ArrayList<>();
	/**
	 * 界面模式，为 1 时隐藏选择框
	 */
	private int mode = 0;

	public List<ShoppingCartVO> getCarts() {
		return carts;
	}

	Context context;
	/**
	 * Must be set before the first redraw, since the notifyDataSetChanged override calls it
	 * without a null check.
	 */
	private ShoppingCartPresenter presenter;
	
	public CartAdapter(Context context, ShoppingCartPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
	}

	public void setCarts(List<ShoppingCartVO> carts) {
		// A null argument keeps the current list but still redraws and refreshes the presenter's
		// editing state.
		if (carts != null) {
			this.carts = carts;
		}
		notifyDataSetChanged();
	}

	public void setMode(int mode) {
		// 1 hides every row's selection icon; any other value shows it.
		this.mode = mode;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return carts == null ? 0 : carts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.category_sharecheckbox);
			holder.image = (ImageView) convertView.findViewById(R.id.category_thumb);
			holder.title = (TextView) convertView.findViewById(R.id.category_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.category_type);
			holder.remainText = (TextView) convertView.findViewById(R.id.category_price);
			holder.container = (LinearLayout) convertView.findViewById(R.id.category_numbers_container);
			// Inflated with a null parent, so layout_* attributes on the item's root element are
			// not applied.
			holder.minusButton = (ImageView) convertView.findViewById(R.id.category_minus);
			holder.countText = (TextView) convertView.findViewById(R.id.category_number);
			holder.plusButton = (ImageView) convertView.findViewById(R.id.category_plus);
			holder.statusText = (TextView) convertView.findViewById(R.id.category_status);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Visibility is set in both directions on each bind, because a recycled row may still
		// carry the other mode's visibility.
		if (mode == 1) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
		}

		bindItem(holder, position);
		return convertView;
	}
	
	private void bindItem(ItemViewHolder holder, final int position) {
        // Loads the entry's list image into the thumbnail, passing weather_cloudy as the drawable
        // argument to CommonUtils.loadImage.
        CommonUtils.loadImage(context, holder.image, carts.get(position).getListImage(), R.drawable.weather_cloudy);
		holder.title.setText(carts.get(position).getGoodsTitle());
		holder.subtitle.setText("总需" + carts.get(position).getTotalNumber() + "人次，");
		holder.remainText.setText("" + carts.get(position).getRemainNumber());
		holder.countText.setText("" + carts.get(position).getPartNumber());
		// The status text is shown for any goods status other than 0.
		if (carts.get(position).getGoodsStatus() == 0) {
		    holder.statusText.setVisibility(View.GONE);
        }else {
            holder.statusText.setVisibility(View.VISIBLE);
        }
		if (carts.get(position).isSelect()) {
			holder.icon.setSelected(true);
		} else {
			holder.icon.setSelected(false);
		}
		
		// Plus is disabled once the chosen count reaches the remaining number, e.g. part 5 with
		// remain 5; below that it is enabled only for goods status 0.
		if (carts.get(position).getPartNumber() >= carts.get(position).getRemainNumber()) {
			holder.plusButton.setEnabled(false);
		} else {
            if (carts.get(position).getGoodsStatus() == 0) {
                holder.plusButton.setEnabled(true);
            } else {
                holder.plusButton.setEnabled(false);
            }
		}

		// Minus is disabled at a count of 1 or less, so it cannot step the count below 1; above 1
		// it is enabled only for goods status 0.
		if (carts.get(position).getPartNumber() <= 1) {
			holder.minusButton.setEnabled(false);
		} else {
			if (carts.get(position).getGoodsStatus() == 0) {
				holder.minusButton.setEnabled(true);
			} else {
				holder.minusButton.setEnabled(false);
			}
		}
		
		holder.title.setText(carts.get(position).getGoodsTitle());

		// New listeners are created on every bind so each captures the row's current position;
		// they replace the ones left on a recycled row.
		holder.icon.setOnClickListener(new SelectClickListener(this, holder, position));

		holder.minusButton.setOnClickListener(new MinusClickListener(this, position));
		holder.plusButton.setOnClickListener(new PlusClickListener(this, position));

		holder.countText.setOnClickListener(new CountClickListener(this, position));
		
	}

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // For example, an empty cart passes true to setEditing and a one-item cart passes false.
        if (getCount() == 0) {
            presenter.setEditing(true);
        } else {
            presenter.setEditing(false);
        }
    }

    /**
     * 更新数量
     */
	public synchronized void updateCount(int position, int count) {
		// Forwards the position, the entry's cart id and the requested count; the entry's part
		// number is not changed here.
		presenter.updateCartCount(position, carts.get(position).getShoppingCartId(), count);
	}

	/**
	 * Flips the entry's select flag based on the icon's current selected state, then redraws so
	 * bindItem copies the flag back to the icon.
	 */
	private static final class SelectClickListener implements View.OnClickListener {
		final CartAdapter adapter;
		final ItemViewHolder holder;
		final int position;

		SelectClickListener(CartAdapter adapter1, ItemViewHolder iteviewholder, int i) {
			adapter = adapter1;
			holder = iteviewholder;
			position = i;
		}

		@Override
		public void onClick(View view) {
			if(holder.icon.isSelected()) {
				adapter.getCarts().get(position).setSelect(false);
			} else {
				adapter.getCarts().get(position).setSelect(true);
			}

			adapter.notifyDataSetChanged();
		}
	}

	private static final class MinusClickListener implements View.OnClickListener {
		final CartAdapter adapter;
		final int position;

		MinusClickListener(CartAdapter adapter1, int i) {
			adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Requests the current part number minus one, e.g. 3 becomes 2; bindItem disables this
			// button at 1 or less.
			adapter.updateCount(position, adapter.carts.get(position).getPartNumber() - 1);
		}
	}

	private static final class PlusClickListener implements View.OnClickListener {
		final CartAdapter adapter;
		final int position;

		PlusClickListener(CartAdapter adapter1, int i) {
			adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Requests one more, e.g. 3 becomes 4; bindItem disables this button once the count
			// reaches the remaining number.
			adapter.updateCount(position, adapter.carts.get(position).getPartNumber() + 1);
		}
	}

	/**
	 * Package-visible so CartCountListener can reach its adapter field.
	 */
	static final class CountClickListener implements View.OnClickListener {
		final CartAdapter adapter;
		final int position;

		CountClickListener(CartAdapter adapter1, int i) {
			adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Opens the quantity dialog with the current part number and the remaining number, and
			// routes the chosen count through a CartCountListener back to updateCount.
			CommonUtils.showQuantityDialog(adapter.context, position, adapter.carts.get(position).getPartNumber(), this.adapter.carts.get(position).getRemainNumber(), new CartCountListener(this));
		}
	}
}
