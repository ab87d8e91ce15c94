/*
 * Shows a paged list of ShareOrderVo entries with pull-to-refresh, load-more, an empty view, and a
 * button that opens MainActivity. Set-up matches the unshared list: initView creates the
 * presenter, initData wires the views, adapter and handlers and then calls onViewsReady, and
 * onStart asks for the first page. The presenter answers through showShareOrders, showShareCount,
 * showImageRects and showDialog.
 */
package com.ralvatro.duobao.fragment.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.adapter.ShareOrderAdapter;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.mvp.presenter.ShareOrderPresenter;
import com.ralvatro.duobao.mvp.view.impl.PagerView;
import com.ralvatro.duobao.mvp.view.ShareOrderView;
import com.ralvatro.duobao.mvp.view.ImageRectsView;
import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SharedOrderFragment extends MenuVisibilityFragment
    implements View.OnClickListener, ShareOrderView, LoadMoreHandler, PtrHandler {

  private FrameLayout emptyView;
  private PtrLoadMoreListView loadMoreListView;
  PtrRefreshLayout refreshLayout;
  private ListView listView;
  private ShareOrderAdapter adapter;
  private TextView emptyTextView;
  private ShareOrderPresenter presenter;

  PagerView orderCountListener;
  private TextView goShareButton;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View parent = inflater.inflate(R.layout.fragment_mine_shared_orders, null);
    // Full-size params replace the ones that a null-root inflate drops.
    parent.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    return parent;
  }

  @Override protected void initData() {
    // This cast, and the one in showImageRects, need the host activity to implement the interface,
    // or a ClassCastException is thrown.
    orderCountListener = (PagerView) getActivity();
    refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.layout_refresh);
    loadMoreListView = (PtrLoadMoreListView) getView().findViewById(R.id.layout_load_more);
    listView = (ListView) getView().findViewById(R.id.shared_orders_list);
    emptyView = (FrameLayout) getView().findViewById(R.id.empty_view);
    emptyTextView = (TextView) getView().findViewById(R.id.empty_view_text);
    goShareButton = (TextView) getView().findViewById(R.id.directly_make_shareorder);

    // The adapter gets the presenter created in initView, so initView must run before this method.
    adapter = new ShareOrderAdapter(getActivity(), 1, presenter);
    listView.setAdapter(adapter);
    emptyTextView.setText(R.string.prompt_null_shared);
    goShareButton.setOnClickListener(this);
    refreshLayout.setLoadingMinTime(1000);
    refreshLayout.setKeepHeaderWhenRefresh(true);
    refreshLayout.setPtrHandler(this);
    loadMoreListView.useDefaultHeader();
    loadMoreListView.setLoadMoreHandler(this);
    onViewsReady();
  }

  @Override public void onStart() {
    super.onStart();
    // Calls the layout's autoRefresh after 100 ms, and asks for the first page of 10 at once.
    refreshLayout.postDelayed(new SharedOrderRefresher(this), 100);
    presenter.loadMySuns(true, 1, 10);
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
    presenter = new ShareOrderPresenter(getActivity(), this);
  }

  /**
   * Hands the image preview to the host activity, with the image list, their rectangles and the
   * selected index passed on unchanged.
   */
  @Override
  public void showImageRects(@NonNull ArrayList<String> images, @NonNull ArrayList<Rect> rects, int current) {
    ((ImageRectsView) getActivity()).showImageRects(images, rects, current);
  }

  /**
   * An empty hook run at the end of initData, once the adapter and handlers are set. A subclass
   * can override it.
   */
  public void onViewsReady() {}

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
  }

  @Override public void onRefreshBegin(PtrFrameLayout frame) {

    presenter.loadMySuns(true, 1, 10);
  }

  @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    // The page number comes from the loaded count: 30 orders ask for page 4 and 0 ask for page 1.
    // A short page of 5 on top of 20 gives 25 / 10 + 1 = 3 again.
    presenter.loadMySuns(false, adapter.getOrders().size() / 10 + 1, 10);
  }

  @Override
  public void showShareOrders(boolean isRefresh, List<ShareOrderVo> orders, int unShareCount, int shared) {
    // The counts go to the host on every result, before the list changes.
    orderCountListener.showPage(unShareCount, shared);
    adapter.updateOrders(isRefresh, orders);
    if (isRefresh) {
      refreshLayout.refreshComplete();
      // As in the unshared list, more pages are assumed only when the page is a non-empty
      // multiple of 10.
      loadMoreListView.loadMoreFinish((orders == null || orders.size() == 0), (orders != null) && orders.size() > 0 && (orders.size() % 10 == 0),
          "没有更多晒单记录哦~");
    } else {
      // A load-more result updates only the footer and leaves the refresh header alone.
      loadMoreListView.loadMoreFinish((orders == null || orders.size() == 0), (orders != null) && orders.size() > 0 && (orders.size() % 10 == 0),
          "没有更多晒单记录哦~");
    }
    emptyTextView.setText(R.string.prompt_null_shared);
    listView.setEmptyView(emptyView);
  }

  @Override public void showShareCount(int position) {
    // position must index the adapter's current list, or get throws IndexOutOfBoundsException.
    // That entry's rpValue goes up by one, its flag is cleared, and the list is redrawn.
    adapter.getOrders().get(position).setRpValue(adapter.getOrders().get(position).getRpValue() + 1);
    adapter.getOrders().get(position).setParaise(false);
    adapter.notifyDataSetChanged();
  }

  @Override public void showDialog(boolean isRefresh, String title, String msg) {
    if (isRefresh) {
      refreshLayout.refreshComplete();
    } else {
      // Ending load-more as non-empty with more expected lets the footer load again.
      loadMoreListView.loadMoreFinish(false, true);
    }
    // The message stays in the empty view until the next showShareOrders restores the prompt.
    emptyTextView.setText(msg);
    listView.setEmptyView(emptyView);
  }
}
