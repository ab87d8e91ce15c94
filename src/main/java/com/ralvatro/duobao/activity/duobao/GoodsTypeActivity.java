/*
 * Shows a two-pane goods browser, with catalogs on the left and the selected catalog's goods on
 * the right, plus pull-to-refresh and load-more on the goods list. The presenter loads catalogs
 * and goods and calls back into showCatalog, showCatalogGoods and showDialog. Those callbacks
 * store each catalog's goods on its own catalog entry, so tapping a catalog again reuses its
 * loaded list. Every request asks for 10 items per page, and both the load-more page number and
 * the "has more" test depend on that size. The cart badge follows the application's cart and
 * events posted under the tag "event_update_cart_num".
 */
package com.ralvatro.duobao.activity.duobao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.adapter.CatalogAdapter;
import com.ralvatro.duobao.adapter.SellGoodsListAdapter;
import com.ralvatro.duobao.application.MyApp;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.mvp.modle.vo.GetGoodsCatalogListResVO;
import com.ralvatro.duobao.mvp.modle.vo.SellGoodsInfoVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.presenter2.GoodsCatalogPresenter;
import com.ralvatro.duobao.mvp.view.goods.GoodsCatalogView;
import com.ralvatro.duobao.widget.BadgeView;
import com.ralvatro.duobao.widget.ptr.PtrLoadMoreListView;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GoodsTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener,GoodsCatalogView,LoadMoreHandler,PtrHandler{
    private RelativeLayout rootLayout;
    private View headerView;
    private TextView backView;
    private TextView titleText;
    private TextView rightText;
    private ImageView cartIcon;
    private ListView catalogList;
    PtrRefreshLayout refreshLayout;
    private PtrLoadMoreListView loadMoreList;
    private ListView goodsList;
    SellGoodsListAdapter goodsAdapter;
    CatalogAdapter catalogAdapter;
    /**
     * Assigned only in initView. onCreate and the goods adapter built in initData both use it, so
     * initView must have run before either of them.
     */
    GoodsCatalogPresenter presenter;

    private BadgeView cartBadge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_type);

        //加载类目信息
        presenter.loadCatalogPage(1,10);

        // Registered here and unregistered in onDestroy, so updateCartNum gets cart events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Seeds the badge from the cart the application already holds, so it is correct before any
        // cart event arrives. cartBadge must already exist from initData.
        updateCartNum(((MyApp) getApplication()).getShoppingCart());
    }

    @Override
    protected void initData() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        headerView = findViewById(R.id.header_id);
        backView = (TextView) findViewById(R.id.back_text_id);
        titleText = (TextView) findViewById(R.id.title_text_id);
        rightText = (TextView) findViewById(R.id.rigth_text_id);
        cartIcon = (ImageView) findViewById(R.id.rigth_icon_id);
        catalogList = (ListView) findViewById(R.id.catalog_list_id);

        //下拉刷新
        refreshLayout = (PtrRefreshLayout)findViewById(R.id.id_store_house_ptr_frame);
        loadMoreList=(PtrLoadMoreListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        goodsList = (ListView) findViewById(R.id.goods_list_id);

        // Starts hidden with a count of zero until updateCartNum sees a cart with a positive
        // total.
        cartBadge=new BadgeView(this);
        cartBadge.setBadgeCount(0);
        cartBadge.setVisibility(View.INVISIBLE);
        cartBadge.setBackground(12, getResources().getColor(R.color.badge_layout_color));
        cartBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        cartBadge.setBadgeMargin(8);
        cartBadge.setTextColor(getResources().getColor(R.color.white));
        cartBadge.setTargetView(cartIcon);
        cartBadge.setTextSize(11F);

        catalogAdapter = new CatalogAdapter(this);
        // The adapter receives presenter here, so presenter must already be assigned by initView
        // or the adapter keeps a null.
        goodsAdapter = new SellGoodsListAdapter(this,presenter,this);
        catalogList.setAdapter(catalogAdapter);
        catalogList.setOnItemClickListener(this);
        catalogList.setSelection(0);
        goodsList.setAdapter(goodsAdapter);

        // Keeps the refresh header visible while refreshing, for at least 1000 ms. The pull checks
        // and refresh start come back to this activity through setPtrHandler.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        loadMoreList.useDefaultHeader();
        // Reaching the end of the goods list calls onLoadMore.
        loadMoreList.setLoadMoreHandler(this);
        initHeader();
    }

    @Override
    protected void initView() {
        presenter = new GoodsCatalogPresenter(this,this);
    }

    private void initHeader() {
        titleText.setText(getResources().getString(R.string.goods_type));
        cartIcon.setImageResource(R.drawable.icon_cart);
        cartIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRigClick(View v) {
        super.onRigClick(v);
        // Opens MainActivity with extra_mainact_position set to 3, then closes this screen.
        Intent intent = new Intent(GoodsTypeActivity.this, MainActivity.class);
        intent.putExtra("extra_mainact_position",3);
        startActivity(intent);
        finish();
    }

    @Override
    public View getContentView() {
        return cartIcon;
    }

    @Override
    public RelativeLayout getContainer() {
        return rootLayout;
    }

    /**
     * 左边类目点击的监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped catalog as selected first, because onRefreshBegin, onLoadMore and
        // showCatalogGoods all read the selected index to find which catalog's list to use. A
        // pending answer for the catalog left behind would be stored under the tapped one, so it is
        // cancelled and its refresh header closed.
        if (position != catalogAdapter.getSelected()) {
            presenter.cancelRequests();
            refreshLayout.refreshComplete();
        }
        catalogAdapter.setSelected(position);
        catalogAdapter.notifyDataSetChanged();

        //判断是否需要加载
        if (null == catalogAdapter.getCatalogs().get(position).getData()
                || catalogAdapter.getCatalogs().get(position).getData().size() == 0) {
            //加载数据
            refreshLayout.postDelayed(new GoodsTypeRefreshTask(this),100);
            // A catalog whose goods are null or empty is fetched fresh as page 1 of 10, and a
            // refresh task is posted to run 100 ms later. A catalog that already holds goods is
            // shown from its stored list with no request.
            presenter.loadGoodsByCatalog(true,
                    catalogAdapter.getCatalogs().get(position).getCatalogCode(),1,10);
        } else {
            //显示已加载的数据
            goodsAdapter.setGoods(catalogAdapter.getCatalogs().get(position).getData());
        }
    }

    /**
     * 下拉刷新之前判断
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests goodsList rather than the content argument, so a pull starts a refresh only when
        // the goods list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsList, header);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads page 1 of the selected catalog with isRefresh true, so showCatalogGoods replaces
        // that catalog's stored list.
        presenter.loadGoodsByCatalog(true,
                catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).getCatalogCode(),
                1,10);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Asks for the page after those already stored. For example, 20 goods give 20/10+1 = 3.
        // This relies on every earlier page having held exactly 10 items.
        presenter.loadGoodsByCatalog(false,
                catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).getCatalogCode(),
                (catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).getData().size()/10)+1,10);
    }

    /**
     * 显示目录信息
     */
    @Override
    public void showCatalog(GetGoodsCatalogListResVO resVo) {
        // Replaces the catalog list. It then stores the goods that came with the response on the
        // catalog at the adapter's selected index and shows them.
        catalogAdapter.setCatalogs(resVo.getGoodsCatalogVOList());
        catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).setData(resVo.getSellGoodsInfoVOList());
        goodsAdapter.setGoods(catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).getData());
    }

    /**
     * 接收用于更新购物车数量
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "event_update_cart_num")
    public void updateCartNum(ShoppingCartCreateResVO shoppingCart){
        // A null cart, or a total of zero or less, resets the badge to 0 and hides it. A positive
        // total, such as 3, shows "3".
        if(null != shoppingCart && shoppingCart.getTotalNumber() > 0){
            cartBadge.setBadgeCount(shoppingCart.getTotalNumber());
            cartBadge.setVisibility(View.VISIBLE);
        }else{
            cartBadge.setBadgeCount(0);
            cartBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the presenter's requests after the finish call, so every path that finishes this
        // screen, including onRigClick, stops them.
        presenter.cancelRequests();
    }

    /**
     * 显示类目下的商品
     */
    @Override
    public void showCatalogGoods(boolean isRefresh, List<SellGoodsInfoVO> sellGoodsInfoVOList) {
        // A refresh replaces the selected catalog's stored list, while load-more appends to it.
        // The footer is told emptyResult when nothing came back, and hasMore only when a full page
        // did. So 10 goods allow another load, while 7 or 0 end it with the no-more message.
        if(isRefresh){
            //刷新
            catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).setData(sellGoodsInfoVOList);
            //刷新完成
            refreshLayout.refreshComplete();
            //加载更多
            loadMoreList.loadMoreFinish(
                    sellGoodsInfoVOList==null || sellGoodsInfoVOList.size()==0,
                    sellGoodsInfoVOList!=null && sellGoodsInfoVOList.size()>0 &&
                            sellGoodsInfoVOList.size() % 10 == 0,
                    "没有更多商品哦~");
        }else{
            //添加数据
            catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).getData().addAll(sellGoodsInfoVOList);
            //加载更多
            loadMoreList.loadMoreFinish(
                    sellGoodsInfoVOList==null || sellGoodsInfoVOList.size()==0,
                    sellGoodsInfoVOList!=null && sellGoodsInfoVOList.size()>0 &&
                            sellGoodsInfoVOList.size() % 10 == 0,
                    "没有更多商品哦~");
        }

        // In both cases the goods pane is redrawn from the selected catalog's stored list.
        goodsAdapter.setGoods(catalogAdapter.getCatalogs().get(catalogAdapter.getSelected()).getData());

    }

    @Override
    public void showDialog(boolean isRefresh, String errorCode, String errorMessage) {
        // A failed refresh only closes the header and keeps the stored list. A failed load-more is
        // finished as non-empty with more to come, so the footer can try again.
        if(isRefresh){
            refreshLayout.refreshComplete();
        }else{
            loadMoreList.loadMoreFinish(false,true);
        }
    }
}
