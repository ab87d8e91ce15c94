/*
 * Shows every number the user bought in one round as a paged grid, below a header with the goods
 * title, round number, draw time and winning number. The first request (page 1, isMore false)
 * fills the header and replaces the grid items. Load-more requests ask for pageNo + 1 with isMore
 * true, and their items are appended. Pages are requested 300 at a time, with page and size sent
 * as strings. pageNo is advanced only in showDuobaoNumbers, after a more-reply has been appended.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.StringListAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.DuobaoNumberResVO;
import com.ralvatro.duobao.mvp.presenter.impl.DuobaoNumberPresenter;
import com.ralvatro.duobao.mvp.view.impl.DuobaoNumberView;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreGridView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class DuoBaoNumberActivity extends BaseActivity implements DuobaoNumberView, LoadMoreHandler {

    private View titleBar;
    private TextView leftText, titleText, rightText;
    private ImageView rightIcon;
    private ImageView headerImage;
    private TextView goodsTitleText, periodText, openTimeText, winningNoText, joinedText;


    private PtrLoadMoreGridView numberListView;
    private GridViewWithHeaderAndFooter gridView;

    private Resources resources;

    private String periodId;
    private DuobaoNumberPresenter presenter;

    private StringListAdapter adapter;

    /**
     * Last page that has been shown, and onLoadMore asks for the one after it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobao_number);

        loadNumbers();
    }

    @Override
    protected void initView() {
        periodId = getIntent().getStringExtra("extra_data");

        resources = getResources();

        titleBar = findViewById(R.id.title_ll);
        leftText = (TextView) findViewById(R.id.index_title_bar_left_text);
        titleText = (TextView) findViewById(R.id.index_title_bar_title_text);
        rightText = (TextView) findViewById(R.id.index_title_bar_right_text);
        rightIcon = (ImageView) findViewById(R.id.index_title_bar_right_img);

        // The header is inflated without a parent and added to the grid, so its views are looked
        // up on header and not on the activity.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_grid_header, null);
        headerImage = (ImageView) header.findViewById(R.id.duobao_details_goods_image);
        goodsTitleText = (TextView) header.findViewById(R.id.duobao_details_goods_title_text);
        periodText = (TextView) header.findViewById(R.id.duobao_details_period_text);
        openTimeText = (TextView) header.findViewById(R.id.duobao_details_open_time_text);
        winningNoText = (TextView) header.findViewById(R.id.duobao_details_winning_no_text);
        joinedText = (TextView) header.findViewById(R.id.duobao_details_joined_text);
        numberListView = (PtrLoadMoreGridView) findViewById(R.id.number_grid);
        numberListView.setLoadMoreHandler(this);

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.common_refresh_grid_view);
        gridView.addHeaderView(header);

        titleText.setText(resources.getString(R.string.label_duobao_my_numbers));

        adapter = new StringListAdapter(this);
        gridView.setAdapter(adapter);

    }

    private void loadNumbers() {
        // Runs from onCreate and relies on initData having created the presenter. It asks for page
        // 1 with 300 numbers and isMore false, so the reply rebuilds the header and the list.
        presenter.requestNumbers(periodId, pageNo + "", "300", false);
    }

    @Override
    protected void initData() {
        presenter = new DuobaoNumberPresenter(this, this);
    }

    @Override
    public void showDuobaoNumbers(DuobaoNumberResVO vo, boolean isMore) {
        if (!isMore) {
            bindHeader(vo);
        } else {
            // For example, after page 1 onLoadMore asks for 2, and once that reply is appended
            // pageNo becomes 2, so the next request is for 3.
            adapter.addItems(vo.getUserBuyNoList());
            pageNo++;
        }
    }

    @Override
    public void showLoading() {
        // DuobaoNumberPresenter calls this after every number reply.
        if (numberListView != null) {
            // Passes true for both the empty-result and has-more flags on every reply, so the size
            // of a result never switches load-more off.
            numberListView.loadMoreFinish(true, true);
        }
    }

    private void bindHeader(DuobaoNumberResVO vo) {
        goodsTitleText.setText(vo.getGoodsTitle());
        periodText.setText("期号: " + vo.getPeriodNo());
        // Unlike the detail screen, the open time here follows the status, and only status "2"
        // prints it.
        if (vo.getPeriodStatus().equals("2")) {//已揭晓
            String winningNo = vo.getWinningNo();
            winningNoText.setText(Html.fromHtml("本期幸运号码: <font color='#cf1322'>" +
                    (TextUtils.isEmpty(winningNo) ? "" : winningNo) + "</font>"));
            openTimeText.setText("揭晓时间: " + vo.getOpenTime());
        } else {//未揭晓
            winningNoText.setText(Html.fromHtml("本期幸运号码: <font color='#cf1322'>未揭晓</font>"));
            openTimeText.setText("揭晓时间: 暂未开奖...");
        }

        joinedText.setText(Html.fromHtml("我已参与<font color='#cf1322'>" + vo.getTotalBuyTimes() + "</font>人次,以下是所有夺宝记录"));

        adapter.setItems(vo.getUserBuyNoList());
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Asks for the page after pageNo without changing it, and showDuobaoNumbers advances
        // pageNo when that page arrives.
        presenter.requestNumbers(periodId, (pageNo + 1) + "", "300", true);
    }
}
