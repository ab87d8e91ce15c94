/*
 * Connects the goods catalog screen to the cart model. The public methods start requests through
 * the model, which reports back through onSuccess and onError. Each response is routed by its URL,
 * parsed with fastjson and handed to the view. The refresh flag set by loadGoodsByCatalog is read
 * only when the catalog-goods response or error arrives, so overlapping goods requests all use the
 * value from the latest call. Cart additions are announced on the EventBus instead of to this
 * view.
 */
package com.ralvatro.duobao.mvp.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.CartModel;
import com.ralvatro.duobao.mvp.modle.request.GoodsCatalogRequest;
import com.ralvatro.duobao.mvp.modle.vo.GetGoodsCatalogListResVO;
import com.ralvatro.duobao.mvp.modle.vo.SellGoodsInfoVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.view.goods.GoodsCatalogView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;

public class GoodsCatalogPresenter extends BasePresenter {
	private GoodsCatalogRequest model;
	private GoodsCatalogView view;
	/**
	 * Kept between loadGoodsByCatalog and its response or error, so the view receives the same
	 * flag the caller passed; it is false until the first call.
	 */
	private boolean refresh = false;
	public GoodsCatalogPresenter(Context context, GoodsCatalogView view) {
		super(context);
		this.view = view;
		// The model receives this presenter so it can deliver results to onSuccess and onError.
		model = new CartModel(this);
	}

	public void loadCatalogPage(int pageNo, int pageSize) {
		// Only the catalog request shows a loading message here; goods and cart requests start
		// without one.
		showLoading(R.string.loading_catalog);
		model.loadCatalogGoods(pageNo, pageSize);
	}

	public void loadGoodsByCatalog(boolean refresh,String catalogCode, int pageNo, int pageSize) {
		this.refresh = refresh;
		model.loadGoodsByCatalog(catalogCode, pageNo, pageSize);
	}

	public void addToCart(String goodsId, String periodNo) {
		// The user id is read from UserInfoStore when the call is made, not supplied by the
		// caller.
		model.addToCart(UserInfoStore.getUserId(), goodsId, periodNo);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		switch (response.getUrl()) {
			case "http://api.shop.example/goods/getGoodsCatalogList":
				if (TextUtils.equals(response.getStatus(),"000000")) {
					GetGoodsCatalogListResVO catalogResult = JSON.parseObject(response.getResult().toString(),
							GetGoodsCatalogListResVO.class);
					view.showCatalog(catalogResult);
				}
				break;
			case "http://api.shop.example/goods/getGoodsInfoListByCatalogCode":
				if (TextUtils.equals(response.getStatus(),"000000")) {
					JSONArray result = response.getResult().optJSONArray("sellGoodsInfoVOList");
					List<SellGoodsInfoVO> list = JSON.parseArray(result.toString(),SellGoodsInfoVO.class);
					view.showCatalogGoods(refresh, list);
				} else {
					// A reply with another status and a failed request (see onError) both reach
					// showDialog with the stored refresh flag and two nulls.
					view.showDialog(refresh, null,null);
				}
				break;
			case "http://api.shop.example/shoppingCart/create":{
				if (TextUtils.equals(response.getStatus(), "000000")) {
					ShoppingCartCreateResVO vo = JSON.parseObject(response.getResult().toString(),
							ShoppingCartCreateResVO.class);
					// Listeners on the "event_update_cart_num" tag receive the parsed cart result;
					// this view is not called on this path.
					EventBus.getDefault().post(vo, "event_update_cart_num");
				}
			}
			default:
				break;
		}
	}

	@Override
	public void onError(String url, VolleyError volleyError) {
		super.onError(url, volleyError);
		// Only failures of the catalog-goods request reach the view; failures of the catalog or
		// cart requests go to the base class alone.
		switch (url) {
			case "http://api.shop.example/goods/getGoodsInfoListByCatalogCode":
				view.showDialog(refresh, null,null);
				break;
			default:
				break;
		}
	}

}
