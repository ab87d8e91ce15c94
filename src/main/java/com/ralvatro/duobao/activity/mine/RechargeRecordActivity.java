/*
 * Lists the signed-in user's recharge records in a pull-to-refresh ListView, with a title-bar
 * action that opens RechargeActivity. setupList attaches the adapter and a spacer header and makes
 * the first RechargeHistoryPresenter request, and pulling down repeats the request with a
 * different first flag. Results return through showRechargeHistory, which fills the adapter or
 * swaps in the empty-text view, and hideLoading ends the refresh animation.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.RechargeRecordAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.RechargeHistoryReqVO;
import com.ralvatro.duobao.mvp.presenter.impl.RechargeHistoryPresenter;
import com.ralvatro.duobao.mvp.view.impl.RechargeHistoryView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener, RechargeHistoryView, PtrHandler {

    private TextView backButton;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;

    private ListView recordList;
    private PtrRefreshLayout refreshLayout;

    private TextView emptyText;

    RechargeRecordAdapter recordAdapter;

    RechargeHistoryPresenter recordPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        // setupList uses recordList from initData and recordPresenter from initView, so both must
        // have run before this call.
        setupList();
    }

    @Override
    protected void initData() {
        backButton = (TextView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        backButton.setText("我的");
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("充值记录");
        rightText = (TextView) findViewById(R.id.right_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        recordList = (ListView) findViewById(R.id.listview);

        refreshLayout = (PtrRefreshLayout) findViewById(R.id.refresh_layout);
        // The refresh header stays for at least 1000 ms and remains visible while the refresh
        // runs, so a quick response does not make it flash.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("充值");
        rightText.setOnClickListener(this);

        emptyText = (TextView) findViewById(R.id.empty_text);
    }

    private void setupList() {
        recordAdapter = new RechargeRecordAdapter(this);
        recordList.setAdapter(recordAdapter);

        View view = new View(this);
        // Adds 60 pixels of container_bg colour above the first record. As a header view it takes
        // list position 0, so adapter rows start at position 1.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 60));
        view.setBackgroundColor(getResources().getColor(R.color.container_bg));
        recordList.addHeaderView(view);

        // The initial load passes true as the second argument, while pull-to-refresh passes false;
        // the user id is read from UserInfoStore on each call.
        recordPresenter.loadRechargeHistory(UserInfoStore.getUserId(), true, true);
    }

    @Override
    protected void initView() {
        recordPresenter = new RechargeHistoryPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recordList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        recordPresenter.loadRechargeHistory(UserInfoStore.getUserId(), false, true);
    }

    @Override
    public void showRechargeHistory(ArrayList<RechargeHistoryReqVO> historyList, boolean isMore) {
        // isMore is not used. A non-empty list replaces the adapter data and shows the list; an
        // empty one hides the whole refresh layout and shows emptyText.
        if (historyList.size() > 0) {
            recordAdapter.setData(historyList);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Ends the refresh header animation started by a pull; the null check skips this while
        // refreshLayout is unassigned.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }
}
