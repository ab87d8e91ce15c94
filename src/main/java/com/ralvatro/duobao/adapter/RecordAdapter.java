/*
 * Feeds a ListView with the user's participation records, one item_duobao_record row per
 * DuobaoDetailVO. Each row shows the goods, the period, the user's own buy count, and either
 * progress toward the total or the draw result. Rows are recycled through a RecordViewHolder kept
 * in the view's tag. The two buttons of each row are tagged with its position, so the adapter,
 * acting as their click listener, can find the entry. Status "0" shows progress and an add-more
 * button, "1" shows that the draw is being calculated, and "2" names the winner. setDuobaoList and
 * addDuobaoList supply the data.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.mine.DuoBaoDetailsActivity;
import com.ralvatro.duobao.mvp.modle.vo.DuobaoDetailVO;

import java.util.List;

public class RecordAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<DuobaoDetailVO> duobaoList;

    /**
     * Shared by both click branches; each click builds a new Intent.
     */
    private Intent intent;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return duobaoList == null ? 0 : duobaoList.size();
    }

    @Override
    public Object getItem(int position) {
        return duobaoList == null ? null : duobaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return duobaoList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;

        // A row is inflated only when no recycled view is passed in.
        if (convertView == null) {
            holder = new RecordViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_duobao_record, null);

            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_item_my_lucky);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_title);
            holder.periodView = (TextView) convertView
                    .findViewById(R.id.tv_onduobao_count);
            holder.buyTimesView = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_progress);
            holder.detailsButton = (TextView) convertView
                    .findViewById(R.id.tv_item_my_lucky_price);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_item_record_status);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_item_record_time);
            holder.progressBar = (RoundCornerProgressBar) convertView
                    .findViewById(R.id.progress);
            holder.actionButton = (TextView) convertView
                    .findViewById(R.id.tv_record_percent);

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        DuobaoDetailVO duobao = (DuobaoDetailVO) getItem(position);

        String image = duobao.getListImage();

        if (TextUtils.isEmpty(image)) {
            holder.iconView.setImageResource(R.mipmap.default_empty);
        } else {
            Picasso.with(context).load(image)
                    .placeholder(R.mipmap.default_empty)
                    .error(R.mipmap.default_empty).into(holder.iconView);
        }

        holder.nameView.setText(duobao.getGoodsTitle());
        holder.periodView.setText("期号:" + duobao.getPeriodNo());
        holder.buyTimesView.setText(Html.fromHtml("我已参与<font color='#cf1322'>"
                + duobao.getBuyTimes() + "</font>人次"));
        // These are the defaults for a period still on sale: total and remaining counts at 10sp.
        // The status branches below overwrite them. The size is reset on each bind because status
        // "2" enlarges it to 14sp.
        holder.statusView.setText("总需: " + duobao.getTotalTimes() + "人次");
        holder.timeView.setText("剩余: " + duobao.getRemainTimes() + "人次");
        holder.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        String status = duobao.getStatus();

        // Any other status keeps the default texts and leaves the action label and the progress
        // bar's visibility as the recycled row had them.
        if (status.equals("0")) {
            holder.actionButton.setText("追加");
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {
            holder.actionButton.setText("再次购买");
            holder.statusView.setText("计算中...");
            holder.timeView.setText("");
            holder.progressBar.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            holder.actionButton.setText("再次购买");
            holder.statusView.setText("获得者:" + duobao.getWinnerName());
            holder.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.timeView.setText(Html.fromHtml("<font color='#cf1322'>"
                    + duobao.getWinnerBuyTimes() + "</font>人次"));
            holder.progressBar.setVisibility(View.GONE);
        }

        // Progress is the share already sold, in percent. For example, total 200 and remaining 50
        // give (1 - 50/200) * 100 = 75. Both counts arrive as strings and are parsed here, and the
        // progress is set even when the bar is hidden.
        float total = Float.parseFloat(duobao.getTotalTimes());
        float remain = Float.parseFloat(duobao.getRemainTimes());
        holder.progressBar.setProgress((1 - remain / total) * 100);

        // The buttons are tagged again on each bind, since recycled views keep their old
        // positions.
        holder.detailsButton.setTag(position);
        holder.actionButton.setTag(position);

        holder.detailsButton.setOnClickListener(this);
        holder.actionButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_my_lucky_price: {
                intent = new Intent(context, DuoBaoDetailsActivity.class);
                intent.putExtra("extra_data",
                        getDuobaoList().get((Integer) v.getTag()).getPeriodNo());
                context.startActivity(intent);
                break;
            }

            // The action button opens the goods detail for the same period. For status "1" or "2"
            // the extra "isNew" = "Y" is added; otherwise only the period number is passed.
            case R.id.tv_record_percent: {
                DuobaoDetailVO duobao = getDuobaoList().get((Integer) v.getTag());
                String status = duobao.getStatus();

                intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("extra_periodNo", duobao.getPeriodNo());

                if (status.equals("2") || status.equals("1")) {
                    intent.putExtra("isNew", "Y");
                }

                context.startActivity(intent);
                break;
            }
        }
    }

    public List<DuobaoDetailVO> getDuobaoList() {
        return duobaoList;
    }

    public void setDuobaoList(List<DuobaoDetailVO> duobaoList) {
        this.duobaoList = duobaoList;
        notifyDataSetChanged();
    }

    /**
     * When nothing is held yet, the passed list becomes the backing list, so later pages are
     * appended into that same object.
     */
    public void addDuobaoList(List<DuobaoDetailVO> duobaoList) {
        if (this.duobaoList == null) {
            this.duobaoList = duobaoList;
        } else {
            this.duobaoList.addAll(duobaoList);
        }

        notifyDataSetChanged();
    }
}
