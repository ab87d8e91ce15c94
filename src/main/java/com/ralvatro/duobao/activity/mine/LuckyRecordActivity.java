/*
 * Shows the user's winning records in a pull-to-refresh list that loads more pages as the user
 * scrolls. WinningHistoryPresenter fetches a page by its 1-based number, sent as a string, and
 * calls back into showWinningRecords. On a refresh that method replaces the adapter's list, and on
 * a load-more it appends to it. pageIndex is the shared cursor: onLoadMore advances it, while
 * pull-to-refresh, hideLoading and an OK result for request 51 reset it to 1. initView and
 * initData must have run before initList, which uses the list, the refresh layout and the
 * presenter.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.adapter.LuckyAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;
import com.ralvatro.duobao.mvp.presenter.impl.WinningHistoryPresenter;
import com.ralvatro.duobao.mvp.view.impl.WinningRecordView;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class LuckyRecordActivity extends BaseActivity implements WinningRecordView, LoadMoreHandler ,PtrHandler {

    private TextView backText;

    private TextView titleText;

    private TextView rightText;

    private TextView actionText;

    private ImageView actionIcon;

    private View titleBar;

    private WinningHistoryPresenter presenter;


    private Resources resources;

    private ListView recordList;
    private FrameLayout emptyContainer;
    private TextView emptyText;
    private TextView hintText;

    LuckyAdapter adapter;
    PtrRefreshLayout refreshLayout;
    private PtrLoadMoreListView loadMoreListView;

    /**
     * Number of the last requested page, starting at 1. It is sent to the presenter as a decimal
     * string, so page 2 goes out as "2".
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_lucky_record);
        initList();
        recordList.setOnItemClickListener(new LuckyRecordItemClickListener(this));
    }

    @Override
    protected void initView() {
        resources = getResources();
        titleBar = findViewById(R.id.title_bar);
        backText = (TextView) findViewById(R.id.back_text);
        titleText = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.right_text);
        actionText = (TextView) findViewById(R.id.action_text);
        actionIcon = (ImageView) findViewById(R.id.action_icon);

        emptyContainer = (FrameLayout) findViewById(R.id.map_empty_tip_layout);
        emptyText = (TextView) findViewById(R.id.item_id_text);
        hintText = (TextView) findViewById(R.id.order_no_text);

        refreshLayout = (PtrRefreshLayout) findViewById(R.id.ptr_common_layout);
        loadMoreListView = (PtrLoadMoreListView) findViewById(R.id.load_more_listview);
        recordList = (ListView) findViewById(R.id.rv_record_detail);
        // The refresh header stays for at least 1000 ms even when data comes back sooner, and it
        // stays visible while the refresh runs.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        loadMoreListView.useDefaultHeader();
        loadMoreListView.setLoadMoreHandler(this);
        titleText.setText(R.string.lucky_record);
    }

    /**
     * Builds the adapter around the presenter and posts LuckyRecordRefreshTask on refreshLayout
     * after 100 ms. It then requests page 1 as a refresh right away. The third argument is true
     * only here; every other load passes false.
     */
    private void initList() {
        adapter = new LuckyAdapter(this, presenter);
        recordList.setAdapter(adapter);
        refreshLayout.postDelayed(new LuckyRecordRefreshTask(this), 100);
        presenter.loadWinningHistory(true, pageIndex + "", true);
    }

    @Override
    protected void initData() {
        presenter = new WinningHistoryPresenter(this, this);
    }

    @Override
    public void showWinningRecords(boolean isPullToRefresh, ArrayList<WinningDetail> winningDetails) {
        // A null list leaves the adapter untouched, but the empty view below is still set.
        if(winningDetails != null){
            // A full page of 10 records means more may follow
            if (isPullToRefresh) {
                adapter.setWinningList(winningDetails);
                // loadMoreFinish gets (empty, hasMore). 10 records give (false, true), so another
                // page can load. 7 records give (false, false) and show the no-more text. 20 also
                // counts as full, since 20 % 10 == 0.
                loadMoreListView.loadMoreFinish(winningDetails == null || winningDetails.size() == 0,
                        winningDetails != null && winningDetails.size() > 0 && winningDetails.size() % 10 == 0, "没有更多记录了哦~");
            } else {
                adapter.addWinningList(winningDetails);
                loadMoreListView.loadMoreFinish(winningDetails == null || winningDetails.size() == 0,
                        winningDetails != null && winningDetails.size() > 0 && winningDetails.size() % 10 == 0, "没有更多记录了哦~");
            }
        }
        // Set on every call. ListView shows the empty container only while the adapter has no
        // rows.
        emptyText.setText(R.string.no_lucky_record);
        recordList.setEmptyView(emptyContainer);

    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Advances before requesting, so the first load-more asks for page 2.
        pageIndex = pageIndex + 1;
        presenter.loadWinningHistory(false, pageIndex + "", false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the record list rather than the passed content view, so a pull starts a refresh
        // only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recordList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Passing isPullToRefresh true makes showWinningRecords replace the list rather than
        // append to it.
        pageIndex = 1;
        presenter.loadWinningHistory(true, pageIndex + "", false);
    }

    @Override
    public void showLoading() {
        // Ends both the refresh header and the load-more footer. loadMoreFinish(true, true) passes
        // empty=true and hasMore=true.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (loadMoreListView != null) {
            loadMoreListView.loadMoreFinish(true, true);
        }
    }

    @Override
    public void showWinningError(String ex) {
        // Shows the presenter's message in the empty view, which appears only while the adapter
        // has no rows.
        emptyText.setText(ex);
        recordList.setEmptyView(emptyContainer);
    }

    @Override
    public void hideLoading() {
        // Each call from the presenter reloads page 1 as a refresh.
        pageIndex = 1;
        presenter.loadWinningHistory(true, pageIndex + "", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 51 with RESULT_OK reloads from page 1, replacing the list.
        if(resultCode == RESULT_OK && requestCode == 51){
            pageIndex = 1;
            presenter.loadWinningHistory(true, pageIndex + "", false);
        }
    }

    /**
     * Starts MainActivity with extra_mainact_position set to 0.
     */
    public void onClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extra_mainact_position", 0);
        startActivity(intent);
    }
}
