/*
 * Lists share posts (ShareOrderVo) as list_item_showoff rows, each with an avatar, text fields, a
 * nested image grid and two buttons. Rows reuse a ShareOrderViewHolder tag, and every bind
 * attaches new listeners. Tapping the row opens ShareOrderDetailAcitivity with shared-element
 * transitions, the action button opens GoodsDetailActivity for the post's period number, and the
 * rp button asks the presenter to submit a value. The mode chosen at construction decides whether
 * the audit status is shown and which label the action button gets, and updateOrders either
 * replaces or extends the list before redrawing.
 */
package com.ralvatro.duobao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.duobao.ShareOrderDetailAcitivity;
import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;
import com.ralvatro.duobao.mvp.presenter.ShareOrderPresenter;
import com.ralvatro.duobao.utils.FlyAnimationUtils;
import com.ralvatro.duobao.widget.CircleImageView;
import com.ralvatro.duobao.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderAdapter extends BaseAdapter {
    /**
     * Changed in place by updateOrders and exposed by getOrders; listeners look entries up by
     * position at click time.
     */
    List<ShareOrderVo> orders = new ArrayList<>();

    public List<ShareOrderVo> getOrders() {
        return orders;
    }

    /**
     * refresh true clears first, so a page of 10 gives 10 rows; false appends, so a second page of
     * 10 gives 20. newOrders must not be null, because addAll would throw.
     */
    public void updateOrders(boolean refresh, List<ShareOrderVo> newOrders){
        if (refresh) {
            orders.clear();
        }
        orders.addAll(newOrders);
        notifyDataSetChanged();
    }

    /** 界面状态，0 为默认*/
    int mode;

    ShareOrderPresenter presenter;
    Activity activity;

    /**
     * 初始化
     */
    public ShareOrderAdapter(Activity activity, int mode, ShareOrderPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.mode = mode;
    }

    /**
     * 默认方式
     */
    public ShareOrderAdapter(Activity activity, ShareOrderPresenter presenter) {
        // Uses mode 0, which hides the status view and labels the action button delete.
        this(activity, 0, presenter);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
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
        ShareOrderViewHolder holder;
        if (convertView == null) {
            holder = new ShareOrderViewHolder(this);
            // Inflated with a null parent, so layout_* attributes on the item's root element are
            // not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_showoff, null);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.layout_share_top);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.personHead);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.layout_bottom);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.nick_name_tv);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.goodsTitleView = (TextView) convertView.findViewById(R.id.share_name);
            holder.periodView = (TextView) convertView.findViewById(R.id.winPerson_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.share_content);
            holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.showoff_grid);
            holder.cornerIcon = (ImageView) convertView.findViewById(R.id.corner_icon);
            holder.rpButton = (TextView) convertView.findViewById(R.id.rp_button);
            holder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
            holder.statusView = (TextView) convertView.findViewById(R.id.pass_text);
            convertView.setTag(holder);
        } else {
            holder = (ShareOrderViewHolder) convertView.getTag();
        }

        // Replaced on every bind so the listener holds the row's current position and this
        // holder's views for the transition.
        convertView.setOnClickListener(new DetailClickListener(this, position, holder));
        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(ShareOrderViewHolder holder, final int position) {
        // 图像引用
        if (TextUtils.isEmpty(orders.get(position).getIcon())) {
            // A null or empty icon URL loads the default header drawable instead, at the same 60
            // by 60 center crop.
            Picasso.with(activity).load(R.drawable.img_default_header).resize(60, 60).centerCrop().placeholder(R.drawable.img_default_header).into(holder.avatarView);
        } else {
            Picasso.with(activity).load(orders.get(position).getIcon()).resize(60, 60).centerCrop().placeholder(R.drawable.img_default_header).into(holder.avatarView);
        }
        // Shows the current value after the fixed prefix, e.g. a value of 12 gives 攒人品12.
        holder.rpButton.setText("攒人品" + orders.get(position).getRpValue());
        holder.contentView.setText(orders.get(position).getContent());
        holder.nickNameView.setText(orders.get(position).getNickName());
        // trim requires the goods title to be non-null.
        holder.goodsTitleView.setText(orders.get(position).getGoodsTitle().trim());
        holder.periodView.setText("期号：" + orders.get(position).getPeriodNo());
        holder.createTimeView.setText(orders.get(position).getCreateTime());
        // The nested grid keeps its ShareImageAdapter across reuse, so only a row's first bind
        // creates one; later binds fetch it from the grid and give it this post's images.
        if (holder.imageGrid.getAdapter() == null) {
            holder.imageAdapter = new ShareImageAdapter(activity, presenter);
            holder.imageGrid.setAdapter(holder.imageAdapter);
        } else {
            holder.imageAdapter = (ShareImageAdapter) holder.imageGrid.getAdapter();
        }
        // The period number is passed as a string, e.g. 1001 becomes "1001", along with the post's
        // image URLs.
        holder.imageAdapter.setImages("" + orders.get(position).getPeriodNo(), orders.get(position).getImagesUrl());

        holder.actionButton.setOnClickListener(new GoodsClickListener(this, position));

		holder.rpButton.setOnClickListener(new PraiseClickListener(this, position));

        // 审核状态
        if (mode == 0) {
            // Mode 0 hides the audit status; any other mode shows it, maps status 0, 1 and 2 to
            // their labels and labels the action button edit.
            holder.statusView.setVisibility(View.GONE);
            holder.actionButton.setText(R.string.delete);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            if (orders.get(position).getStatus() == 0) {
                holder.statusView.setText("审核中");
            } else if (orders.get(position).getStatus() == 1) {
                holder.statusView.setText("已通过");
            } else if (orders.get(position).getStatus() == 2) {
                holder.statusView.setText("未通过");
            }
            holder.actionButton.setText(R.string.edit);
        }
    }

    /**
     * Opens the detail screen for the tapped post, passing the post and the adapter's mode as
     * extras and pairing the holder's avatar, nickname and time views with detail view ids for the
     * shared-element animation.
     */
    private static final class DetailClickListener implements View.OnClickListener {
        final ShareOrderAdapter adapter;

        final int position;

        final ShareOrderViewHolder viewHolder;

        DetailClickListener(ShareOrderAdapter adapter, int position, ShareOrderViewHolder viewHolder) {
            this.adapter = adapter;
            this.position = position;
            this.viewHolder = viewHolder;
        }

        public void onClick(final View v) {
            Intent intent = new Intent(this.adapter.activity, ShareOrderDetailAcitivity.class);
            intent.putExtra("extra_shareordervo", this.adapter.getOrders().get(this.position));
            intent.putExtra("extra_shareordervo", this.adapter.getOrders().get(this.position));
            intent.putExtra("extra_showFrom", this.adapter.mode);
            FlyAnimationUtils.startActivityWithSharedElements(this.adapter.activity, intent, new Pair[] { 
                        Pair.create(this.viewHolder.avatarView, Integer.valueOf(R.id.iv_avatar)), Pair.create(this.viewHolder.nickNameView, Integer.valueOf(R.id.tv_nickname)), Pair.create(this.viewHolder.createTimeView, Integer.valueOf(R.id.tv_createtime)) });
        }
    }

    /**
     * Starts GoodsDetailActivity with the post's period number as a string and an isNew extra of
     * Y.
     */
    private static final class GoodsClickListener implements View.OnClickListener {
        final ShareOrderAdapter adapter;

        final int position;

        GoodsClickListener(ShareOrderAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        public void onClick(View v) {
            Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
            intent.putExtra("extra_periodNo",
                    "" + adapter.getOrders().get(this.position).getPeriodNo());
            intent.putExtra("isNew", "Y");
            adapter.activity.startActivity(intent);
        }
    }

    /**
     * Calls submitRpValue with the row position and the post id as a string only when the post's
     * isParaise flag is true; otherwise the click does nothing.
     */
    private static final class PraiseClickListener implements View.OnClickListener {
        final ShareOrderAdapter adapter;

        final int position;

        PraiseClickListener(ShareOrderAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        public void onClick(View view) {
            if (this.adapter.orders.get(this.position).isParaise())
                this.adapter.presenter.submitRpValue(this.position, "" + this.adapter.orders
                        .get(this.position).getId()); 
        }
    }
}
