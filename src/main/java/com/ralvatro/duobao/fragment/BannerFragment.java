/*
 * Shows a pull-to-refresh list of banners and opens a tapped banner either as a web page or as a
 * goods detail screen. initView builds the views, the presenter and the adapter. onActivityCreated
 * schedules a delayed header animation and asks the presenter for banners, and each later pull
 * asks again through onRefreshBegin. The presenter answers through showBannerList or showDialog,
 * and both can end the spinner. onItemClick indexes the adapter's banner list, so a list position
 * maps straight onto it.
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
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.duobao.GoodsDetailActivity;
import com.ralvatro.duobao.adapter.BannerImageAdapter;
import com.ralvatro.duobao.base.MenuVisibilityFragment;
import com.ralvatro.duobao.mvp.modle.vo.BannerListVo;
import com.ralvatro.duobao.mvp.presenter.BannerTypeTwoPresenter;
import com.ralvatro.duobao.mvp.view.BannerListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class BannerFragment extends MenuVisibilityFragment implements AdapterView.OnItemClickListener, BannerListView, PtrHandler {

    private BannerImageAdapter adapter;
    private ListView listView;
    private ImageView emptyIcon;
    private TextView titleText;
    private TextView hintText;
    BannerTypeTwoPresenter presenter;
    /**
     * Package-private so that BannerRefreshTask can call autoRefresh on it when its posted
     * Runnable runs.
     */
    PtrRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the layout root are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_banner, null);
    }

    /**
     * initView must have run before this, because refreshLayout and presenter are created there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header animation is posted 100 ms later through BannerRefreshTask, while the load
        // itself starts at once on the next line.
        refreshLayout.postDelayed(new BannerRefreshTask(this), 100);
        presenter.loadBanners();
    }

    @Override
    protected void initView() {
        hintText = (TextView) getView().findViewById(R.id.hint_text);
        titleText = (TextView) getView().findViewById(R.id.title_text);
        emptyIcon = (ImageView) getView().findViewById(R.id.empty_icon);
        listView = (ListView) getView().findViewById(R.id.banner_list_view);
        refreshLayout = (PtrRefreshLayout) getView().findViewById(R.id.ptr_refresh_layout);
        presenter = new BannerTypeTwoPresenter(getActivity(), this);
        // The adapter receives the presenter as well as the base class's activity field.
        adapter = new BannerImageAdapter(activity, presenter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Keeps the refresh header shown for at least 1000 ms and held in place while a load runs.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        // Until the first data arrives, only the wait text shows.
        hideEmptyState();
    }

    @Override
    protected void initData() {

    }

    /**
     * INVISIBLE rather than GONE keeps the space of the icon and hint in the layout.
     */
    private void hideEmptyState() {
        titleText.setText(getResources().getString(R.string.string_wait));
        emptyIcon.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only while listView is scrolled to its top. The check uses listView,
        // not the content view that is passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.loadBanners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type "0" opens sourceValue as a web page titled with the banner title, and type "1"
        // treats sourceValue as a goods id. Any other type does nothing on tap.
        if(TextUtils.equals(adapter.getBanners().get(position).getType(), "0")) {
            WebViewActivity.start(getActivity(), adapter.getBanners().get(position).getTitle(), adapter.getBanners().get(position).getSourceValue());
        } else if(TextUtils.equals(adapter.getBanners().get(position).getType(), "1")) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            // Concatenating with "" turns sourceValue into a String, so a null value arrives as
            // "null".
            intent.putExtra("extra_goodsId", "" + adapter.getBanners().get(position).getSourceValue());
            intent.putExtra("isNew", "Y");
            activity.startActivity(intent);
        }
    }

    @Override
    public void showBannerList(BannerListVo vo) {
        // Replaces the whole banner list, then ends the running refresh.
        adapter.setBanners(vo.getList());
        refreshLayout.refreshComplete();
    }

    /**
     * Only ends the refresh when cancelable is set; other dialogs leave it running.
     */
    @Override
    public void showDialog(boolean cancelable, String msg, String tip) {
        if (cancelable) {
            refreshLayout.refreshComplete();
        }
    }
}
