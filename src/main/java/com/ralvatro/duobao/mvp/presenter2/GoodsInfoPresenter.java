/*
 * Drives the goods detail screen. loadGoodsInfo and addToCart each show a loading message and pass
 * their arguments unchanged to GoodsInfoModel, which calls back onSuccess or onError. onSuccess
 * matches the response URL and parses the result with fastjson. It then either hands the goods
 * details to the view or posts the cart result on the EventBus. Errors go to the base class only,
 * so the view gets no call of its own on failure.
 */
package com.ralvatro.duobao.mvp.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.GoodsInfoModel;
import com.ralvatro.duobao.mvp.modle.request.GoodsInfoRequest;
import com.ralvatro.duobao.mvp.modle.vo.GetGoodsInfoResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.view.goods.GoodsInfoView;
import com.ralvatro.duobao.net.ApiResponse;

import org.simple.eventbus.EventBus;

public class GoodsInfoPresenter extends BasePresenter {
    private GoodsInfoView view;
    private GoodsInfoRequest model;

    public GoodsInfoPresenter(Context context, GoodsInfoView view) {
        super(context);
        this.view = view;
        // Passing this lets the model deliver responses back to this presenter's callbacks.
        model = new GoodsInfoModel(this);
    }

    public void loadGoodsInfo(String periodNo, String userId, String goodsId, String isNew) {
        showLoading("正在加载商品信息...");
        model.loadGoodsInfo(periodNo, userId, goodsId, isNew);
    }

    public void addToCart(String userId, String goodsId, String periodNo, String partNumber, String type) {
        showLoading("正在添加到购物车....");
        // Here the caller supplies the user id, part number and type, while the other presenters'
        // cart calls read the user id from UserInfoStore.
        model.addToCartWithPart(userId, goodsId, periodNo, partNumber, type);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        switch (apiResponse.getUrl()) {
            case "http://api.shop.example/goods/getGoodsInfo":
                if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
                    GetGoodsInfoResVO goodsinfo = JSON.parseObject(apiResponse.getResult().toString(), GetGoodsInfoResVO.class);
                    view.showGoodsInfo(goodsinfo);
                    // hideProgress runs only after a result was parsed; with any other status
                    // nothing here calls the view.
                    view.hideProgress();
                }
                break;
            case "http://api.shop.example/shoppingCart/create":
                if (TextUtils.equals(apiResponse.getStatus(), "000000")) {
                    ShoppingCartCreateResVO cartCreate = JSON.parseObject(apiResponse.getResult().toString(),
                            ShoppingCartCreateResVO.class);
                    // Listeners on "event_update_cart_num" get the cart result, and
                    // view.showProgress is then called on the same path.
                    EventBus.getDefault().post(cartCreate, "event_update_cart_num");
                    view.showProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String url, VolleyError volleyError) {
        super.onError(url, volleyError);
    }
}
