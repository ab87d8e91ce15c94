/*
 * Shows one of two bonus lists for the stored user, chosen by bonusType, in a list with
 * pull-to-refresh and load-more. initView builds the presenter, initData binds the adapter and the
 * two handlers, and onActivityCreated asks for the first page. The presenter answers through
 * showBonuses and hideLoading. Every request sends the user id, a type code of "0" for bonusType 1
 * and "1" for any other value, a page number as a string and a fixed page size of 10.
 */
package com.ralvatro.duobao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.BonusAdapter;
import com.ralvatro.duobao.base.BaseFragment;
import com.ralvatro.duobao.mvp.presenter.impl.BonusListPresenter;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;
import com.ralvatro.duobao.mvp.view.impl.UserBonusView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class UserBonusesFragment extends BaseFragment implements UserBonusView, LoadMoreHandler, PtrHandler {

  private PtrLoadMoreListView loadMoreListView;
  private PtrRefreshLayout refreshLayout;
  BonusAdapter bonusAdapter;
  private BonusListPresenter presenter;
  private ListView bonusList;
  private int bonusType = 1;//1 与其他值分别对应两种红包列表

  /**
   * Last page asked for by load-more. Refresh resets it to 1 and onLoadMore increments it before
   * sending, so the first load-more asks for page 2.
   */
  private int pageIndex = 1;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_bonus_my, null);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // bonusType is read here and in initData, so setBonusType must be called before these
    // callbacks run for any list but the default one.
    if (bonusType == 1) {
      presenter.loadBonusList(UserInfoStore.getUserId(), "0", "1", "10", true, true);
    } else {
      presenter.loadBonusList(UserInfoStore.getUserId(), "1", "1", "10", true, true);
    }
  }

  @Override protected void initData() {
    bonusList = (ListView) getView().findViewById(R.id.bonuses_list);
    bonusAdapter = new BonusAdapter(activity);

    // The adapter layout type follows the list: 1 for bonusType 1, and 2 for every other value.
    if (bonusType == 1) {
      bonusAdapter.setLayoutType(1);
    } else {
      bonusAdapter.setLayoutType(2);
    }

    bonusList.setAdapter(bonusAdapter);

    refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.layout_refresh);
    loadMoreListView = (PtrLoadMoreListView) getView().findViewById(R.id.layout_load_more);
    refreshLayout.setLoadingMinTime(1000);
    refreshLayout.setKeepHeaderWhenRefresh(true);
    refreshLayout.setPtrHandler(this);
    loadMoreListView.useDefaultHeader();
    loadMoreListView.setLoadMoreHandler(this);
  }

  @Override protected void initView() {
    presenter = new BonusListPresenter(activity, this);
  }

  public void setBonusType(int bonusType) {
    this.bonusType = bonusType;
  }

  /**
   * Refresh replaces the adapter contents; a load-more result goes through appendBonuses instead.
   */
  @Override public void showBonuses(ArrayList<UserBonusesVo> bonuses, boolean isRefresh) {
    if (isRefresh) {
      bonusAdapter.setBonuses(bonuses);
    } else {
      bonusAdapter.appendBonuses(bonuses);
    }
  }

  @Override public void hideLoading() {
    // The null checks cover a call that arrives before initData has looked these views up. Both
    // the refresh header and the load-more footer are closed, whichever one was active.
    if (refreshLayout != null) {
      refreshLayout.refreshComplete();
    }
    if (loadMoreListView != null) {
      loadMoreListView.loadMoreFinish(true, true);
    }
  }

  @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // This checks the list rather than the passed content view, so a pull only starts when the
    // list itself is scrolled to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, bonusList, header);
  }

  @Override public void onRefreshBegin(PtrFrameLayout frame) {
    // Resetting here keeps the next load-more in step with the reloaded first page. The trailing
    // flags are false, true here, against true, true on the first load and false, false on
    // load-more.
    pageIndex = 1;
    if (bonusType == 1) {
      presenter.loadBonusList(UserInfoStore.getUserId(), "0", "1", "10", false, true);
    } else {
      presenter.loadBonusList(UserInfoStore.getUserId(), "1", "1", "10", false, true);
    }
  }

  @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    if (bonusType == 1) {
      presenter.loadBonusList(UserInfoStore.getUserId(), "0", (++pageIndex) + "", "10", false,
          false);
    } else {
      presenter.loadBonusList(UserInfoStore.getUserId(), "1", (++pageIndex) + "", "10", false,
          false);
    }
  }
}
