/*
 * Shows a paged list of share orders with pull-to-refresh, load-more and a full-screen image
 * viewer. initView creates the ShareOrderPresenter first. initData then builds the adapter around
 * it and wires the refresh and load-more handlers back to this activity. The presenter answers
 * through showShareOrders, showShareCount or showDialog. A refresh requests from cursor "0",
 * while load-more passes the id of the last loaded order as the cursor, ten at a time. An EventBus
 * subscription keeps edited orders in sync and is dropped in onDestroy.
 */
package com.ralvatro.duobao.activity.duobao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.activity.mine.MyShareOrderActivtiy;
import com.ralvatro.duobao.adapter.ShareOrderAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;
import com.ralvatro.duobao.mvp.presenter.ShareOrderPresenter;
import com.ralvatro.duobao.mvp.view.ShareOrderView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.PhotoPagerManager;
import com.ralvatro.duobao.widget.HackyViewPager;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ShareOrderListActivity extends BaseActivity
  implements ShareOrderView, LoadMoreHandler, PtrHandler {
  private TextView backView;
  private TextView titleView;

  private TextView headerActionView;
  private ImageView headerIconView;
  private ShareOrderAdapter adapter;

  /**
   * Package-visible so ShareOrderAutoRefresher can call autoRefresh on it.
   */
  PtrRefreshLayout refreshLayout;
  private PtrLoadMoreListView loadMoreListView;
  private ListView shareOrderListView;
  private FrameLayout emptyView;
  private TextView emptyTextView;
  private TextView backHomeView;

  private PhotoPagerManager imageViewerHelper;
  private ShareOrderPresenter presenter;

  public static void start(Context context) {
    context.startActivity(new Intent(context, ShareOrderListActivity.class));
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_page_share_list);
    EventBus.getDefault().register(this);

    // refreshLayout and presenter are assigned only in initData and initView, so these lines need
    // those hooks to have run during setContentView. The posted auto-refresh fires onRefreshBegin
    // about 100 ms later, and that sends the same first-page request as the direct call below.
    refreshLayout.postDelayed(new ShareOrderAutoRefresher(this), 100);
    presenter.loadUserSuns(true, "0", "10");
  }

  @Override protected void initData() {
    backView = (TextView) findViewById(R.id.page_header_title);
    titleView = (TextView) findViewById(R.id.page_header_subtitle);

    headerActionView = (TextView) findViewById(R.id.page_header_right);
    headerIconView = (ImageView) findViewById(R.id.page_header_right_icon);
    refreshLayout = (PtrRefreshLayout) findViewById(R.id.rotate_header_list_view_frame);
    loadMoreListView = (PtrLoadMoreListView) findViewById(R.id.rotate_header_list_view_container);
    shareOrderListView = (ListView) findViewById(R.id.lv_share_orders);
    emptyView = (FrameLayout) findViewById(R.id.fl_no_data);
    emptyTextView = (TextView) findViewById(R.id.txt_nodata);
    backHomeView = (TextView) findViewById(R.id.txt_backhome);
    // The adapter takes the presenter, so initView must have created it before this runs.
    adapter = new ShareOrderAdapter(this, presenter);
    shareOrderListView.setAdapter(adapter);
    emptyTextView.setText(R.string.shareorder_nodata);

    // Keeps the refresh header showing for at least 1000 ms and for as long as the refresh lasts.
    refreshLayout.setLoadingMinTime(1000);
    refreshLayout.setKeepHeaderWhenRefresh(true);
    refreshLayout.setPtrHandler(this);
    loadMoreListView.useDefaultHeader();
    loadMoreListView.setLoadMoreHandler(this);

    initHeaderView();
    initImageViewer();
  }

  /**
   * The right header action opens the user's own share orders with type 0 when logged in, and the
   * login screen otherwise.
   */
  @Override public void onRigClick(View v) {
    super.onRigClick(v);
    if (UserInfoStore.isLoggedIn()) {
      Intent intent = new Intent(this, MyShareOrderActivtiy.class);
      intent.putExtra("extra_myshareorder_type", 0);
      startActivity(intent);
    } else {
      startActivity(new Intent(this, LoginActivity.class));
    }
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txt_backhome:
        // Returns to MainActivity with the position extra set to 0.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extra_mainact_position", 0);
        startActivity(intent);
        break;
    }
  }

  @Override protected void initView() {
    presenter = new ShareOrderPresenter(this, this);
  }

  public void initImageViewer() {
    imageViewerHelper = PhotoPagerManager.create(this, (HackyViewPager) findViewById(R.id.vp_image),
      findViewById(R.id.v_background), (TextView) findViewById(R.id.indicator));
  }

  @Override protected void onDestroy() {
    // Releases the viewer and unregisters from EventBus before the superclass teardown, so no
    // event reaches a destroyed activity.
    imageViewerHelper.release();
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private void initHeaderView() {
    titleView.setText(getResources().getString(R.string.share_list));
    headerIconView.setVisibility(View.VISIBLE);
    headerIconView.setImageResource(R.drawable.icon_share_order);
  }

  @Override public void showImageRects(@NonNull ArrayList<String> thumbnailPathList,
    @NonNull ArrayList<Rect> bounds, int selectPosition) {
    imageViewerHelper.show(thumbnailPathList, bounds, selectPosition);
  }

  @Override public void onBackPressed() {
    // Back first closes an open image preview; the screen is left only when no preview is showing.
    if (imageViewerHelper.dismissIfShowing()) return;

    super.onBackPressed();
  }

  @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Checks the inner ListView rather than the content argument, so a pull starts a refresh only
    // when the list is at its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, shareOrderListView, header);
  }

  @Override public void onRefreshBegin(PtrFrameLayout frame) {
    presenter.loadUserSuns(true, "0", "10");
  }

  @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    // Cursor paging: with a last order id of 537 this calls loadUserSuns(false, "537", "10").
    presenter.loadUserSuns(false, adapter.getOrders().get(adapter.getCount() - 1).getId() + "",
      "10");
  }

  @Override public void showShareOrders(boolean isRefresh, List<ShareOrderVo> orders,
    int pageIndex, int count) {
    adapter.updateOrders(isRefresh, orders);

    if (isRefresh) {
      refreshLayout.refreshComplete();
      // The first flag marks an empty page. The second allows more only when the page is non-empty
      // and a multiple of ten: 10 or 20 orders keep load-more on, while 7 ends it with the no-more
      // message. A refresh also closes the pull header.
      loadMoreListView.loadMoreFinish((orders == null) || (orders.size() == 0),
        (orders != null) && (orders.size() > 0) && (orders.size() % 10 == 0),
        "没有更多晒单记录哦~");
    } else {
      loadMoreListView.loadMoreFinish((orders == null) || (orders.size() == 0),
        (orders != null) && (orders.size() > 0) && (orders.size() % 10 == 0),
        "没有更多晒单记录哦~");
    }
    emptyTextView.setText(R.string.shareorder_nodata);
    // The empty view is attached after every response, so it shows whenever the adapter has no
    // rows.
    shareOrderListView.setEmptyView(emptyView);
  }

  @Override public void showShareCount(int position) {
    // Updates the row at position in place: clears its paraise flag and adds one to rpValue (12
    // becomes 13), then redraws without reloading.
    adapter.getOrders().get(position).setParaise(false);
    adapter.getOrders().get(position).setRpValue(adapter.getOrders().get(position).getRpValue() + 1);
    adapter.notifyDataSetChanged();
  }

  @Subscriber(mode = ThreadMode.MAIN, tag = "event_update_shareorder_rpvalue")
  public void updateRpValue(ShareOrderVo vo) {
    // indexOf relies on ShareOrderVo equality. An order that is not in the list (-1) is ignored;
    // otherwise the received object replaces it.
    int position = adapter.getOrders().indexOf(vo);
    if (position != -1) {
      adapter.getOrders().set(position, vo);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void showDialog(boolean isRefresh, String code, String message) {
    if (isRefresh) {
      refreshLayout.refreshComplete();
    } else {
      // A failed load-more is closed as non-empty with more available, so load-more stays enabled.
      loadMoreListView.loadMoreFinish(false, true);
    }
    // The server message replaces the no-data text, so an empty list shows the error;
    // showShareOrders restores the default text.
    emptyTextView.setText(message);
    shareOrderListView.setEmptyView(emptyView);
  }
}
