/*
 * Fetches the number of goods in the logged-in user's cart and posts it on the EventBus under
 * event_update_cart_num. ShoppingCartPresenter posts to the same tag after a successful
 * shoppingCart/create reply. Nothing is requested while logged out. The reply skips the base
 * onSuccess, so no loading is dismissed and no status toast appears. Errors fall through to the
 * inherited onError toast.
 */
package com.ralvatro.duobao.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.HomeModel;
import com.ralvatro.duobao.mvp.modle.request.CartCountRequest;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.view.CartNumView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

import org.simple.eventbus.EventBus;

public class ShoppingCartNumberPresenter extends BasePresenter {

    private CartNumView view;
    private CartCountRequest model;

    public ShoppingCartNumberPresenter(Context context, CartNumView view) {
        super(context);
        this.view = view;
        this.model = new HomeModel(this);
    }

    public void loadCartCount() {
        if (UserInfoStore.isLoggedIn()) {
            model.loadCartGoodsNumber(UserInfoStore.getUserId());
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getUrl()) {
            case "http://api.shop.example/shoppingCart/getShoppingCartGoodsNumber":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    // Only totalNumber is filled in, taken from shoppingCartGoodsNumber or 0 when
                    // absent; the other fields stay as a new instance has them.
                    ShoppingCartCreateResVO res = new ShoppingCartCreateResVO();
                    res.setTotalNumber(response.getResult().optInt("shoppingCartGoodsNumber", 0));
                    EventBus.getDefault().post(res, "event_update_cart_num");
                }
                break;
        }
    }
}
