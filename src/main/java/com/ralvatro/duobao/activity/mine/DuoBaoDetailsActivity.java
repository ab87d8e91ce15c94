/*
 * Shows one round's goods title, round number, draw time, winning number and the user's purchase
 * records, for the round id passed as the "extra_data" string. onCreate asks DuobaoDetailPresenter
 * for the detail, and the reply arrives in showDuobaoDetail. bindDetail then fills the header text
 * and hands the purchase list to BuyRecordAdapter. Tapping any purchase row opens
 * DuoBaoNumberActivity for the same round id.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.BuyRecordAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.DuobaoDetailResVO;
import com.ralvatro.duobao.mvp.presenter.impl.DuobaoDetailPresenter;
import com.ralvatro.duobao.mvp.view.impl.DuobaoDetailView;
import com.ralvatro.duobao.widget.NoScrollListView;

public class DuoBaoDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, DuobaoDetailView {
    private View titleBar;
    private TextView leftText, titleText, rightText;
    private ImageView rightIcon;
    private ImageView goodsImage;
    private TextView goodsTitleText, periodText, openTimeText, winningNoText, joinedText;
    private NoScrollListView buyRecordList;

    private Resources resources;

    private DuobaoDetailPresenter presenter;

    /**
     * Round id from the intent, sent to the presenter and forwarded unchanged to the number
     * screen.
     */
    private String periodId;
    private BuyRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobao_details);

        // presenter and periodId are set in initData and initView, which must already have
        // run here, or this call hits a null presenter.
        loadDetail();
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the extra is missing, and that null is passed on as it
        // is.
        periodId = getIntent().getStringExtra("extra_data");

        resources = getResources();

        titleBar = findViewById(R.id.title_ll);
        leftText = (TextView) findViewById(R.id.index_title_bar_left_text);
        titleText = (TextView) findViewById(R.id.index_title_bar_title_text);
        rightText = (TextView) findViewById(R.id.index_title_bar_right_text);
        rightIcon = (ImageView) findViewById(R.id.index_title_bar_right_img);
        goodsImage = (ImageView) findViewById(R.id.duobao_details_goods_image);
        goodsTitleText = (TextView) findViewById(R.id.duobao_details_goods_title_text);
        periodText = (TextView) findViewById(R.id.duobao_details_period_text);
        openTimeText = (TextView) findViewById(R.id.duobao_details_open_time_text);
        winningNoText = (TextView) findViewById(R.id.duobao_details_winning_no_text);
        joinedText = (TextView) findViewById(R.id.duobao_details_joined_text);
        buyRecordList = (NoScrollListView) findViewById(R.id.duobao_details_buy_list);

        titleText.setText(resources.getString(R.string.label_duobao_details));

        adapter = new BuyRecordAdapter(this);
        buyRecordList.setAdapter(adapter);
        buyRecordList.setOnItemClickListener(this);
    }

    private void loadDetail() {
        presenter.requestDetail(periodId);
    }


    @Override
    protected void initData() {
        presenter = new DuobaoDetailPresenter(this, this);
    }

    @Override
    public void showDuobaoDetail(DuobaoDetailResVO vo) {
        bindDetail(vo);
    }

    private void bindDetail(DuobaoDetailResVO vo) {
        goodsTitleText.setText(vo.getGoodsTitle());
        periodText.setText("期号: " + vo.getPeriodNo());
        // A null or empty open time shows the not-yet-drawn placeholder, and this is decided apart
        // from the status check below.
        if (TextUtils.isEmpty(vo.getOpenTime())) {
            openTimeText.setText("揭晓时间: 暂未开奖...");
        } else {
            openTimeText.setText("揭晓时间: " + vo.getOpenTime());
        }
        // Status "2" is the only value that shows the winning number, and every other status shows
        // the not-announced text.
        if (vo.getPeriodStatus().equals("2")) {//已揭晓
            String winningNo = vo.getWinningNo();
            // A null or empty winning number becomes an empty red span instead of the text "null".
            winningNoText.setText(Html.fromHtml("本期幸运号码: <font color='#cf1322'>" +
                    (TextUtils.isEmpty(winningNo) ? "" : winningNo) + "</font>"));
        } else {//未揭晓
            winningNoText.setText(Html.fromHtml("本期幸运号码: <font color='#cf1322'>未揭晓</font>"));
        }

        // Html.fromHtml turns the font tag into a red colour span around the purchase count.
        joinedText.setText(Html.fromHtml("我已参与<font color='#cf1322'>" + vo.getTotalBuyTimes() + "</font>人次,以下是所有夺宝记录"));

        adapter.setItems(vo.getGoodsBuyListVOList());
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position is not used, so every row opens the same round's number list.
        Intent intent = new Intent(this, DuoBaoNumberActivity.class);
        intent.putExtra("extra_data", periodId);
        startActivity(intent);
    }
}
