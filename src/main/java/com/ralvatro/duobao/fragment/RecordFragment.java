/*
 * Shows one paged list of the user's purchase records, filtered by a type given through setType
 * before loading. Every load goes through loadRecords, which does nothing until onActivityCreated
 * sets ready, so calls from setUserVisibleHint that arrive earlier are dropped. Pull-to-refresh
 * and becoming visible reset pageIndex to 1 and replace the list, and load-more increments it and
 * appends. The presenter answers through showDuobaoList, showListError and hideLoading.
 * hideLoading ends both the refresh header and the load-more state.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.adapter.RecordAdapter;
import com.ralvatro.duobao.base.BaseFragment;
import com.ralvatro.duobao.mvp.modle.vo.DuobaoDetailVO;
import com.ralvatro.duobao.mvp.presenter.impl.DuobaoHistoryPresenter;
import com.ralvatro.duobao.mvp.view.impl.DuobaoListView;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class RecordFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DuobaoListView, LoadMoreHandler, PtrHandler {

    /**
     * 获取数据的页码
     */
    private int pageIndex = 1;

    private RecordAdapter adapter;

    private ListView listView;

    private DuobaoHistoryPresenter presenter;

    private FrameLayout emptyView;

    private TextView emptyText;

    private TextView backButton;

    /**
     * Sent to the presenter as a String. It stays 0 unless setType ran first.
     */
    private int type;

    /**
     * Gate for loadRecords, set to true in onActivityCreated and never reset.
     */
    private boolean ready = false;

    /**
     * Package-private so that RecordRefreshTask can call autoRefresh on it.
     */
    PtrRefreshLayout refreshLayout;

    /**
     * Drives onLoadMore, and hideLoading finishes its load-more state.
     */
    private PtrLoadMoreListView loadMoreListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, null);
    }

    @Override
    protected void initView() {
        listView = (ListView) getView().findViewById(R.id.record_list_view);
        emptyView = (FrameLayout) getView().findViewById(R.id.record_list_empty);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        backButton = (TextView) getView().findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        emptyText.setText(R.string.empty_record);
        refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.ptr_refresh_layout);
        loadMoreListView = (PtrLoadMoreListView) getView().findViewById(R.id.ptr_load_more_list_view);

        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        loadMoreListView.useDefaultHeader();
        loadMoreListView.setLoadMoreHandler(this);

        adapter = new RecordAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new DuobaoHistoryPresenter(getActivity(), this);
    }

    /**
     * pageIndex is sent as a String; for example, the first onLoadMore after a refresh sends "2".
     * Any call made before ready is silently dropped.
     */
    public void loadRecords(boolean refresh, String type, int pageIndex, boolean showLoading) {
        if (ready) {
            presenter.loadDuobaoHistory(refresh, type, "" + pageIndex, showLoading);
        }
    }

    @Override
    public void showDuobaoList(boolean refresh, List<DuobaoDetailVO> duobaoList) {
        // A null list leaves the adapter as it is. Otherwise refresh true replaces the rows and
        // false appends them.
        if (duobaoList != null) {
            if (refresh) {
                adapter.setDuobaoList(duobaoList);
            } else {
                adapter.addDuobaoList(duobaoList);
            }
        }
        // Restores the default empty text in case showListError changed it. The empty view only
        // shows while the adapter has no rows.
        emptyText.setText(R.string.empty_record);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void hideLoading() {
        // Null checks cover a callback that arrives before initView has found these views.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (loadMoreListView != null) {
            // This one callback serves both refresh and load-more, so it ends both kinds of
            // loading.
            loadMoreListView.loadMoreFinish(true, true);
        }
    }

    @Override
    public void showListError(String msg) {
        // Puts the presenter's message into the empty view, which only appears if the list has no
        // rows.
        emptyText.setText(msg);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the first load so that loadRecords passes its gate.
        ready = true;
        // The header animation is posted 100 ms later through RecordRefreshTask.
        refreshLayout.postDelayed(new RecordRefreshTask(this), 100);
        // Only this first load passes showLoading true. Refreshes and page loads pass false.
        loadRecords(true, "" + type, pageIndex, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, page 1 is reloaded quietly. Before
        // onActivityCreated, this does nothing because of ready.
        if (getUserVisibleHint()) {
            pageIndex = 1;
            loadRecords(true, "" + type, pageIndex, false);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Pre-increments, so page 1 becomes 2 before the call. The counter advances even if that
        // page never arrives.
        loadRecords(false, "" + type, ++pageIndex, false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when listView is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageIndex = 1;
        loadRecords(true, "" + type, pageIndex, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Returns to MainActivity with extra_mainact_position set to 0.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("extra_mainact_position", 0);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the AdapterView and opens that period's detail. It does not send
        // the isNew extra that other screens send.
        DuobaoDetailVO vo = (DuobaoDetailVO) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("extra_periodNo", vo.getPeriodNo());
        startActivity(intent);
    }
}
