/*
 * Shows a list of banners below a fixed header entry inside a pull-to-refresh layout, and opens a
 * web page or a goods detail screen for each tapped banner. initView creates the
 * BannerTypeThreePresenter, initData builds the list, header and adapter, and onActivityCreated
 * starts the first load; pulling down asks the presenter again. The presenter answers through
 * showBanners, which fills the adapter and ends the refresh, and through showDialog, which ends
 * the refresh only when the dialog is cancelable.
 */
package com.ralvatro.duobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.activity.duobao.ShareOrderListActivity;
import com.ralvatro.duobao.adapter.BannerAdapter;
import com.ralvatro.duobao.mvp.modle.vo.BannerListVo;
import com.ralvatro.duobao.mvp.presenter.BannerTypeThreePresenter;
import com.ralvatro.duobao.mvp.view.BannerView;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 发现
 * 名称: FindFragment
 */
public class FindFragment extends MenuVisibilityFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BannerView, PtrHandler {
    private TextView titleText, emptyText;
    private ListView bannerListView;
    PtrRefreshLayout refreshLayout;
    BannerAdapter bannerAdapter;
    private TextView headerTitle, headerSubtitle;
    private ImageView headerIcon, emptyIcon;
    private LinearLayout headerShareButton;
    BannerTypeThreePresenter findPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, null);
    }

    @Override
    protected void initData() {
        emptyText = (TextView) getView().findViewById(R.id.empty);
        titleText = (TextView) getView().findViewById(R.id.text_title);
        emptyIcon = (ImageView) getView().findViewById(R.id.empty_image_view);
        bannerListView = (ListView) getView().findViewById(R.id.banner_list);
        refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.refresh_layout);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        // findPresenter must already be set by initView, since the adapter receives it here.
        bannerAdapter = new BannerAdapter(getActivity(), findPresenter);
        bannerListView.setOnItemClickListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        addHeaderView();
        initEmptyState();
        bannerListView.setAdapter(bannerAdapter);
    }


    private void addHeaderView() //添加HeaderView
    {
        // Inflated without a parent, so the header root gets no layout params from the list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_view_find_item, null);
        headerShareButton = (LinearLayout) headerView.findViewById(R.id.header_video);
        headerShareButton.setOnClickListener(this);
        headerIcon = (ImageView) headerView.findViewById(R.id.find_icon);
        headerTitle = (TextView) headerView.findViewById(R.id.header_title);

        headerSubtitle = (TextView) headerView.findViewById(R.id.find_subtitle);
        bannerListView.addHeaderView(headerView);
        headerIcon.setImageResource(R.mipmap.find_share_icon);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts FindRefreshTask to run 100 ms later on the refresh layout's queue, then requests
        // the banners at once.
        refreshLayout.postDelayed(new FindRefreshTask(this), 100);
        findPresenter.loadBanners();
    }

    private void initEmptyState() {
        titleText.setText(getResources().getString(R.string.menu_find));
        // Hides the empty-state icon and text; nothing in this class shows them again.
        emptyIcon.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        findPresenter = new BannerTypeThreePresenter(getActivity(), this);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去HeaderView所占的位置
        position = position - 1;
        if (TextUtils.equals(bannerAdapter.getBanners().get(position).getType(), "0")) {
            WebViewActivity.start(getActivity(), bannerAdapter.getBanners().get(position).getTitle(), bannerAdapter.getBanners().get(position).getSourceValue());
        } else if (TextUtils.equals(bannerAdapter.getBanners().get(position).getType(), "1")) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra("extra_goodsId", "" +bannerAdapter.getBanners().get(position).getSourceValue());
            intent.putExtra("isNew","Y");
            activity.startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header entry opens the share order list.
            case R.id.header_video: {
                Intent intent = new Intent(activity, ShareOrderListActivity.class);
                activity.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void showBanners(BannerListVo data) {
        // Replaces the list with the received banners and ends the pull-to-refresh spinner.
        bannerAdapter.setBanners(data.getList());//显示数据
        refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the banner list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, bannerListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Sends the same request as the first load; showBanners ends the spinner when the answer
        // arrives.
        findPresenter.loadBanners();
    }

    /**
     * Only a cancelable dialog ends the refresh spinner. A false value leaves it running.
     */
    @Override
    public void showDialog(boolean cancelable, String title, String msg) {
        if (cancelable) {
            refreshLayout.refreshComplete();
        }
    }

}
