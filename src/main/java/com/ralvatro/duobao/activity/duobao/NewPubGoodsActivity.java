/*
 * Shows recently published results in a grid with pull-to-refresh and load-more, backed by
 * RecentPublishedPresenter. Each request carries a period-number cursor and a page size of "10".
 * An empty cursor is used for the first load and for refresh, while load-more passes the period
 * number of the last item shown. Results arrive in showRecentPublished, which replaces or appends
 * the adapter's items. Failures arrive in showNetworkError, which stops both loading indicators.
 */
package com.ralvatro.duobao.activity.duobao;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.RecentLuckyAdapter;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.GetRecentPublishedListResVO;
import com.ralvatro.duobao.mvp.presenter2.RecentPublishedPresenter;
import com.ralvatro.duobao.mvp.view.goods.RecentPublishedView;
import com.ralvatro.duobao.utils.ActivityUtils;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreGridView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class NewPubGoodsActivity  extends BaseActivity implements View.OnClickListener,
        RecentPublishedView,LoadMoreHandler,PtrHandler {
    private TextView backView;
    private TextView titleText;
    private GridViewWithHeaderAndFooter gridView;
    private PtrRefreshLayout refreshLayout;
    private PtrLoadMoreGridView loadMoreGrid;
    RecentLuckyAdapter adapter;
    RecentPublishedPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pub_goods);
        // gridView is assigned only in initData, so that must have run by this point or the
        // listener call fails.
        initItemClick();
        // Like a pull refresh, this passes an empty cursor and "10"; only this first load passes
        // true as the third argument.
        presenter.loadRecentPublished("","10",true,true);
    }

    @Override
    protected void initData() {
        backView = (TextView) findViewById(R.id.back_text_id);
        backView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text_id);
        titleText.setText("最新揭晓");

        loadMoreGrid = (PtrLoadMoreGridView) findViewById(R.id.id_newpub_grid);
        loadMoreGrid.useDefaultHeader();
        loadMoreGrid.setLoadMoreHandler(this);
        refreshLayout = (PtrRefreshLayout) findViewById(R.id.newpub_ptr_frame);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.newpub_gridview);

        adapter = new RecentLuckyAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        presenter = new RecentPublishedPresenter(this,this);
    }

    private void initItemClick(){
        gridView.setOnItemClickListener(new NewPubGoodsItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_text_id:
                finish();
                break;
        }
    }

    /**
     * Uses the last shown item's period number as the cursor for the next page. This needs the
     * grid to hold at least one item, since getCount()-1 is -1 on an empty adapter.
     */
    @Override
    public void onLoadMore(LoadMoreContainer container) {
        //底部加载更多
        presenter.loadRecentPublished(adapter.getItems().get(adapter.getCount()-1).getPeriodNo(), "10", false, false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests gridView rather than the content argument, so a refresh starts only when the grid
        // is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        //顶端刷新
        presenter.loadRecentPublished("", "10", false, true);
    }

    @Override
    public void showRecentPublished(boolean isDown, GetRecentPublishedListResVO resVo) {
        // When isDown is true, the items are replaced, NewPubGoodsRefreshTask is scheduled 1000 ms
        // later on a new Handler, and the header is closed. When false, the items are appended and
        // the footer is told whether more may follow.
        if(isDown){
            // 下拉刷新
            adapter.setItems(resVo.getRecentPublishedVOList());
            new Handler().postDelayed(new NewPubGoodsRefreshTask(this),1000);
            refreshLayout.refreshComplete();
        }else{
            // 上拉加载
            adapter.appendItems(resVo.getRecentPublishedVOList());
            // Any non-empty page keeps load-more open, even one shorter than 10. Only a null or
            // empty list ends it with the no-more message.
            if(null != resVo.getRecentPublishedVOList() && resVo.getRecentPublishedVOList().size() != 0){
                //加载成功
                loadMoreGrid.loadMoreFinish(false,true);
            }else{
                //没有更多数据
                loadMoreGrid.loadMoreFinish(false,false,"没有更多揭晓商品哦~");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.clearStack();
    }

    @Override
    public void showNetworkError() {
        // The null checks cover an error that arrives before initData found the views. Both
        // indicators are stopped because the failed request could have been either kind, and
        // load-more is left open for another try.
        if(loadMoreGrid != null){
            loadMoreGrid.loadMoreFinish(false,true);
        }

        if(refreshLayout != null)
        refreshLayout.refreshComplete();
    }
}
