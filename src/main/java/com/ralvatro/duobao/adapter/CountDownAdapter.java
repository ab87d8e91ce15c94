/*
 * Backs a list whose rows each show a running countdown. getView inflates a row once and caches
 * its views in a CountDownViewHolder. On every bind it sets a fixed HTML price line and starts a
 * FormattedCountDownTimer toward a fixed target moment. Each tick reaches the row through
 * CountDownAdapterListener, which writes hours, minutes and seconds into the holder. The values
 * list only sets the row count; the bound text never reads it.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.utils.OnConvertViewClickListener;
import com.ralvatro.duobao.widget.FormattedCountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CountDownAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until setValues is called; the count, item and id methods treat null as an empty list.
     */
    private ArrayList<Integer> values = null;

    public CountDownAdapter(Context c) {
        this.context = c;
    }

    /**
     * Replaces the list reference and then asks the attached list view to redraw.
     */
    public void setValues(ArrayList<Integer> values) {
        this.values = values;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.values == null ? 0 : this.values.size();
    }

    @Override
    public Object getItem(int index) {
        return this.values == null ? null : this.values.get(index);
    }

    @Override
    public long getItemId(int position) {
        return this.values == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountDownViewHolder viewHolder = null;
        // A new row inflates its layout and caches every child view in a holder stored as the view
        // tag; a recycled row reads that holder back instead.
        if (convertView == null) {
            viewHolder = new CountDownViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_countdown, null);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_label);
            viewHolder.hoursView = (TextView) convertView.findViewById(R.id.hours);
            viewHolder.minutesView = (TextView) convertView.findViewById(R.id.minutes);
            viewHolder.secondsView = (TextView) convertView.findViewById(R.id.seconds);
            viewHolder.progressBar = (RoundCornerProgressBar) convertView.findViewById(R.id.progress);
            viewHolder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.actionButton = (TextView) convertView.findViewById(R.id.btn_action);
            // The listener is attached once per inflated row and then reused, which is why the
            // button's position tag is refreshed on each bind.
            viewHolder.actionButton.setOnClickListener(new ActionClickListener(this, viewHolder.actionButton, R.id.btn_action));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (CountDownViewHolder) convertView.getTag();
        }
        // The tag is set on every bind because the same button moves between rows; its key is the
        // same id passed to ActionClickListener.
        viewHolder.actionButton.setTag(R.id.btn_action, position);
        viewHolder.priceView.setText(Html.fromHtml("苹果手机就是吊定订单" + "<font color='#cf1322'>" + "中奖率高于同行业20%" + "</font>"));
        // The target moment is parsed from a fixed string in this pattern, and its millisecond
        // value becomes the timer's end.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date now = null;
        try {
            now = sdf.parse("20160714180000");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long t2 = now.getTime();
        // A new timer is started on every getView, including for recycled views; the holder's
        // earlier timer is cancelled first, so one timer at a time updates its TextViews.
        if (viewHolder.timer != null) {
            viewHolder.timer.cancel();
        }
        // The timer starts at the current clock time and ticks every 1000 ms; its listener holds
        // this holder, so ticks update whatever row the view now shows.
        viewHolder.timer = new FormattedCountDownTimer(System.currentTimeMillis(), t2, 1000, new CountDownAdapterListener(this, viewHolder));
        viewHolder.timer.start();
        return convertView;
    }

    private static final class ActionClickListener extends OnConvertViewClickListener {
        final CountDownAdapter adapter;

        ActionClickListener(CountDownAdapter countdownadapter, View view, int... ai) {
            super(view, ai);
            adapter = countdownadapter;
        }

        @Override
        public void onClickCallBack(View view, int... ai) {
        }
    }
}
