/*
 * Shows a paged list of NoShareOrderVo entries with pull-to-refresh, load-more, an empty view, and
 * a button that opens MainActivity. initView creates the presenter. initData looks up the views,
 * builds the adapter around that presenter and registers the fragment as the refresh and load-more
 * handler. onStart then asks for the first page. Results return through showNoShareOrders, which
 * also passes the unshared and shared counts to the host, or through showDialog, whose message
 * becomes the empty-view text.
 */
package com.ralvatro.duobao.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.adapter.NoShareOrderAdapter;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.mvp.presenter.impl.NoShareOrderPresenter;
import com.ralvatro.duobao.mvp.view.impl.NoShareOrderView;
import com.ralvatro.duobao.mvp.view.impl.PagerView;
import com.ralvatro.duobao.mvp.modle.vo.NoShareOrderVo;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class NoShareOrderFragment extends MenuVisibilityFragment
    implements View.OnClickListener, NoShareOrderView, LoadMoreHandler, PtrHandler {

  private FrameLayout emptyView;
  private PtrLoadMoreListView loadMoreListView;
  PtrRefreshLayout refreshLayout;
  private ListView listView;
  private NoShareOrderAdapter adapter;
  private TextView emptyTextView;
  PagerView orderCountListener;
  private TextView goShareButton;

  private NoShareOrderPresenter presenter;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View parent = inflater.inflate(R.layout.fragment_mine_unshare_orders, null);
    // A view inflated with a null root keeps no layout params from its XML, so full-size params
    // are set here by hand.
    parent.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    return parent;
  }

  @Override protected void initData() {
    // The host activity must implement PagerView, or this cast throws ClassCastException.
    orderCountListener = (PagerView) getActivity();
    refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.layout_refresh);
    loadMoreListView = (PtrLoadMoreListView) getView().findViewById(R.id.layout_load_more);
    listView = (ListView) getView().findViewById(R.id.orders_list);
    emptyView = (FrameLayout) getView().findViewById(R.id.empty_view);
    emptyTextView = (TextView) getView().findViewById(R.id.empty_view_text);
    goShareButton = (TextView) getView().findViewById(R.id.directly_make_shareorder);
    // This takes the presenter built in initView, so initView must have run first or the adapter
    // receives null.
    adapter = new NoShareOrderAdapter(getActivity(), presenter);
    listView.setAdapter(adapter);
    emptyTextView.setText(R.string.prompt_null_unshare);
    refreshLayout.setLoadingMinTime(1000);
    goShareButton.setOnClickListener(this);

    refreshLayout.setKeepHeaderWhenRefresh(true);
    refreshLayout.setPtrHandler(this);
    loadMoreListView.useDefaultHeader();
    loadMoreListView.setLoadMoreHandler(this);
  }

  @Override public void onStart() {
    super.onStart();
    // The posted refresher calls the layout's autoRefresh after 100 ms, while the first page of 10
    // is requested at once as a refresh.
    refreshLayout.postDelayed(new NoShareOrderRefresher(this), 100);
    presenter.loadNoShareOrders(true, 1, 10);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.directly_make_shareorder:
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_mainact_position", 0);
        startActivity(intent);
        break;
    }
  }

  @Override protected void initView() {
    presenter = new NoShareOrderPresenter(getActivity(), this);
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
  }

  @Override public void onRefreshBegin(PtrFrameLayout frame) {

    presenter.loadNoShareOrders(true, 1, 10);
  }

  @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    // The next page comes from how many orders are already shown. With 20 loaded it is 20 / 10 + 1
    // = 3, and 25 also gives 3 because of integer division.
    presenter.loadNoShareOrders(false, adapter.getOrders().size() / 10 + 1, 10);
  }

  @Override
  public void showNoShareOrders(boolean isRefresh, List<NoShareOrderVo> orders, int unShareCount,
      int shared) {
    orderCountListener.showPage(unShareCount, shared);
    adapter.updateOrders(isRefresh, orders);
    if (isRefresh) {
      refreshLayout.refreshComplete();
      // The first flag says the page came back empty, and the second says whether another page is
      // expected. 10 orders give true for more, 7 give false, and null or 0 count as empty with no
      // more.
      loadMoreListView.loadMoreFinish((orders == null || orders.size() == 0),
          (orders != null && orders.size() > 0 && orders.size() % 10 == 0), "没有更多可晒单商品哦~");
    } else {
      loadMoreListView.loadMoreFinish((orders == null || orders.size() == 0),
          (orders != null && orders.size() > 0 && orders.size() % 10 == 0), "没有更多可晒单商品哦~");
    }
    emptyTextView.setText(R.string.prompt_null_unshare);
    // Attaching the empty view after every result lets the list show it, with the prompt text,
    // whenever the adapter holds nothing.
    listView.setEmptyView(emptyView);
  }

  @Override public void showDialog(boolean isRefresh, String title, String msg) {
    if (isRefresh) {
      refreshLayout.refreshComplete();
    } else {
      // Load-more is finished here as non-empty with more still expected, so it stays open for
      // another try.
      loadMoreListView.loadMoreFinish(false, true);
    }
    // The message replaces the prompt until the next showNoShareOrders sets the prompt back.
    emptyTextView.setText(msg);
    listView.setEmptyView(emptyView);
  }
}
