/*
 * Lists system messages with pull-to-refresh, load-more, tap-to-open and a clear-all action.
 * initView creates SystemMsgPresenter, and initData finds the views and wires the handlers; then
 * onCreate sets the adapter and loads page 1 with a size of 10. pageIndex holds the last page
 * appended: a refresh resets it to 1, load-more asks for pageIndex + 1, and showSystemMsgs
 * advances it only when that page brought messages. The presenter reports back through
 * showSystemMsgs, showLoading, hideLoading, showMsgCount and showEmpty.
 */
package com.ralvatro.duobao.activity.duobao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.SystemMsgAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.MySystemMsgVO;
import com.ralvatro.duobao.mvp.presenter2.SystemMsgPresenter;
import com.ralvatro.duobao.mvp.view.goods.SystemMsgView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class SysMessageActivity extends BaseActivity implements View.OnClickListener, SystemMsgView, LoadMoreHandler, PtrHandler {

    private View headerView;
    private TextView backView;
    private TextView titleView;
    private TextView clearButton;
    private ImageView headerIconView;
    private ListView messageListView;

    private PtrRefreshLayout refreshLayout;
    private PtrLoadMoreListView loadMoreListView;

    /**
     * Last page number loaded; pages start at 1.
     */
    private int pageIndex = 1;

    SystemMsgPresenter presenter;
    SystemMsgAdapter adapter;

    TextView emptyTextView;
    LinearLayout emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_message);
        adapter = new SystemMsgAdapter(this);
        // messageListView is found in initData, so that hook must have run inside setContentView
        // before this line.
        messageListView.setAdapter(adapter);

        emptyTextView = (TextView) findViewById(R.id.txt_nodata);
        emptyView = (LinearLayout) findViewById(R.id.ll_no_data_3);
        // The fourth flag is true only for this first load; the fifth is true for this load and
        // for pull-to-refresh, and false for load-more.
        presenter.loadSystemMsgs(UserInfoStore.getUserId(), "1", "10", true, true);

        setItemClickListener();
    }

    private void setItemClickListener() {
        messageListView.setOnItemClickListener(new SysMessageItemClickListener(this));
    }

    @Override
    protected void initData() {
        headerView = findViewById(R.id.page_header);
        backView = (TextView) findViewById(R.id.page_header_title);
        titleView = (TextView) findViewById(R.id.page_header_subtitle);
        titleView.setText("消息中心");

        clearButton = (TextView) findViewById(R.id.page_header_right);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清空");
        clearButton.setOnClickListener(this);

        headerIconView = (ImageView) findViewById(R.id.page_header_right_icon);

        messageListView = (ListView) findViewById(R.id.lst_notices);

        refreshLayout = (PtrRefreshLayout) findViewById(R.id.rotate_header_list_view_frame);
        loadMoreListView = (PtrLoadMoreListView) findViewById(R.id.rotate_header_list_view_container);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        loadMoreListView.useDefaultHeader();
        loadMoreListView.setLoadMoreHandler(this);
    }

    @Override
    protected void initView() {
        presenter = new SystemMsgPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.page_header_title:
                finish();
                break;
            case R.id.page_header_right:
                // Asks for confirmation; SysMessageClearDialogListener sends the clear request
                // only when the dialog reports type 1.
                CommonUtils.showTwoButtonDialog(this, "提示", "否要清空所有消息?", "确定", "取消", new SysMessageClearDialogListener(this));
                break;
        }
    }

    @Override
    public void showSystemMsgs(boolean isRefresh, ArrayList<MySystemMsgVO> messages) {
        if (isRefresh) {
            adapter.setMessages(messages);
        } else {
            // An empty load-more page leaves pageIndex unchanged, so the next load-more asks for
            // the same page again. For example, after pages 1 and 2 pageIndex is 2, and a
            // non-empty page 3 raises it to 3.
            if (messages.size() > 0) {
                pageIndex++;
                adapter.appendMessages(messages);
            }
        }
        // Any delivered result hides the empty view; hideLoading shows it again if the list is
        // still empty.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The null checks cover calls made before initData has found the views. Both the refresh
        // header and the load-more footer are closed here.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (loadMoreListView != null) {
            loadMoreListView.loadMoreFinish(true, true);
        }
    }


    @Override
    public void showMsgCount(int selectPosition) {
        adapter.getMessages().get(selectPosition).setIsRead(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Shows the empty view only when the adapter holds no messages after a request ends.
        if (adapter.getMessages().size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        // Replaces the list with a new empty one and redraws, so no old rows remain.
        adapter.setMessages(new ArrayList<MySystemMsgVO>());
        adapter.notifyDataSetChanged();
    }

    @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the message list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, messageListView, header);
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting pageIndex makes load-more after a refresh count on from page 2.
        pageIndex = 1;
        presenter.loadSystemMsgs(UserInfoStore.getUserId(), "1", "10", false, true);
    }

    @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // For example, pageIndex 3 requests page "4" with size "10".
        presenter.loadSystemMsgs(UserInfoStore.getUserId(), "" + (pageIndex + 1), "10", false, false);
    }

}
