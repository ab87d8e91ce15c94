/*
 * Feeds a ListView with the user's winning records, one item_my_lucky row per WinningDetail, and
 * turns taps on a row's labels into new screens or dialogs. getView reuses row views through a
 * LuckyViewHolder kept in the view's tag. It fills each row from its entry and shows or hides the
 * action labels according to the order status string. Each clickable label carries its row
 * position as a tag, and the adapter itself is the click listener, so onClick maps the tag back to
 * the entry and stores it in selectedDetail before acting on the view id. setWinningList replaces
 * the data and addWinningList extends it, and both refresh the list.
 */
package com.ralvatro.duobao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.mine.AddressListActivity;
import com.ralvatro.duobao.activity.mine.DuoBaoDetailsActivity;
import com.ralvatro.duobao.activity.mine.OrderTrackingActivity;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;
import com.ralvatro.duobao.mvp.presenter.impl.WinningHistoryPresenter;
import com.ralvatro.duobao.utils.CommonUtils;

import java.util.ArrayList;

public class LuckyAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Serves as the Context for inflating rows and loading images, and starts the follow-up
     * screens, including one that returns a result.
     */
    private Activity activity;

    private ArrayList<WinningDetail> winningList;

    /**
     * Shared by every branch of onClick; each click builds a new Intent before starting it.
     */
    private Intent intent;

    /**
     * Package-private, like selectedDetail, so code in the same package can reach it.
     * selectedDetail holds the entry of the last tapped row.
     */
    WinningHistoryPresenter presenter;
    WinningDetail selectedDetail;

    public LuckyAdapter(Activity activity, WinningHistoryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public ArrayList<WinningDetail> getWinningList() {
        return winningList;
    }

    public void setWinningList(ArrayList<WinningDetail> winningList) {
        this.winningList = winningList;
        notifyDataSetChanged();
    }

    /**
     * If no list is held yet, the given list itself becomes the backing list, so later appends go
     * into that same object rather than into a copy.
     */
    public void addWinningList(ArrayList<WinningDetail> winningList) {
        if (this.winningList == null) {
            this.winningList = winningList;
        } else {
            this.winningList.addAll(winningList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return winningList == null ? 0 : winningList.size();
    }

    @Override
    public Object getItem(int position) {
        return winningList == null ? null : winningList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return winningList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LuckyViewHolder holder = null;

        // A new row is inflated only when the ListView has no recycled view to offer. The holder
        // saves repeated findViewById calls when a row is reused.
        if (convertView == null) {
            holder = new LuckyViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_my_lucky, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.iv_item_my_lucky);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_title);
            holder.periodView = (TextView) convertView
                    .findViewById(R.id.tv_onduobao_count);
            holder.progressView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_progress);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_price);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_count);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_status);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_time);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_name);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.iv_item_my_lucky_avatar);

            convertView.setTag(holder);
        } else {
            holder = (LuckyViewHolder) convertView.getTag();
        }

        // position is below getCount, so the list is non-null here.
        WinningDetail entity = (WinningDetail) getItem(position);

        String orderStatus = entity.getOrderStatus();
        String listImage = entity.getListImage();

        if (!TextUtils.isEmpty(listImage)) {
            Picasso.with(activity).load(listImage)
                    .placeholder(R.mipmap.default_empty)
                    .error(R.mipmap.default_empty).into(holder.image);
        } else {
            holder.image.setImageResource(R.mipmap.default_empty);
        }

        holder.title.setText(entity.getGoodsTitle());
        holder.periodView.setText("期号: " + entity.getPeriodNo());
        holder.progressView.setText(Html.fromHtml("我已参与: <font color='#cf1322'>"
                + entity.getBuyTimes() + "</font>人次"));

        // All three labels are hidden first because a recycled row may still show the ones set for
        // a different status. Status "3" relies on this and leaves all three hidden.
        holder.statusView.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);

        String status = "";

        // Each status code sets a label in countView. "-1" is won and not yet claimed, with a
        // claim button. "0" is not shipped, with a details button. "1" is shipped, with the name
        // and time labels shown. "2" is forfeited and "3" is signed for. Any other value leaves
        // countView empty.
        if (orderStatus.equals("-1")) {
            status = "中奖了";

            holder.statusView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);

            holder.statusView.setText("我要领奖");
        } else if (orderStatus.equals("0")) {
            status = "未发货";

            holder.statusView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);

            holder.statusView.setText("查看详情");
        } else if (orderStatus.equals("1")) {
            status = "已发货";

            holder.statusView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("2")) {
            status = "已弃权";

            holder.statusView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
        } else if (orderStatus.equals("3")) {
            status = "已签收";
        }

        holder.countView.setText(status);

        // Positions are tagged again on every bind, because a recycled view otherwise keeps the
        // position of the row it showed before.
        holder.statusView.setTag(position);
        holder.nameView.setTag(position);
        holder.timeView.setTag(position);
        holder.priceView.setTag(position);

        holder.statusView.setOnClickListener(this);
        holder.nameView.setOnClickListener(this);
        holder.timeView.setOnClickListener(this);
        holder.priceView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView identifies the row. The entry is stored in the field before the
        // switch, so every branch can use the same selection, as can the dialog listeners below,
        // which are given this adapter.
        selectedDetail = (WinningDetail) getItem((Integer) v.getTag());

        switch (v.getId()) {

            case R.id.tv_item_my_lucky_status: {
                // Status "-1" opens the address list with the entry as an extra, and the reply
                // reaches the activity's onActivityResult under request code 51. Any other status
                // only shows the stored consignee, phone and address in a confirmation dialog.
                if (selectedDetail.getOrderStatus().equals("-1")) {
                    intent = new Intent(activity, AddressListActivity.class);
                    intent.putExtra("extra_data", selectedDetail);
                    activity.startActivityForResult(intent, 51);
                } else {
                    CommonUtils.showConfirmDialog(
                            activity,
                            "您的收货信息为",
                            selectedDetail.getConsignee()
                                    + selectedDetail.getPhone() + "\n"
                                    + selectedDetail.getAddress(), "确认",
                            new EmptyDialogListener(this));
                }
                break;
            }

            case R.id.tv_item_my_lucky_name: {
                intent = new Intent(activity, OrderTrackingActivity.class);
                intent.putExtra("extra_data", selectedDetail);
                activity.startActivity(intent);
                break;
            }

            // Receipt confirmation uses a two-button dialog, and what happens on confirm is left
            // to LuckyDialogListener, which is handed this adapter.
            case R.id.tv_item_my_lucky_time: {
                CommonUtils.showTwoButtonDialog(activity, "确认收货",
                        "您确认商品已经收到？", "确认", "取消",
                        new LuckyDialogListener(this));
                break;
            }

            // Opens the period detail screen with only the period number as an extra, read from
            // the list through the tag.
            case R.id.tv_item_my_lucky_price: {
                intent = new Intent(activity, DuoBaoDetailsActivity.class);
                intent.putExtra("extra_data",
                        getWinningList().get((Integer) v.getTag()).getPeriodNo());
                activity.startActivity(intent);
                break;
            }
        }
    }
}
