/*
 * Fetches delivery details for one order and shows them. loadDelivery shows a loading dialog and
 * asks the model by order id. onSuccess parses the result into OrderDeliveryResVO and passes it to
 * the view only on status "000000" for the delivery detail URL.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.DeliveryDetailApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.modle.vo.OrderDeliveryResVO;
import com.ralvatro.duobao.mvp.view.impl.OrderDeliveryView;
import com.ralvatro.duobao.net.ApiResponse;

public class OrderDeliveryPresenter extends BasePresenter {
    private OrderDeliveryView view;
    private DeliveryDetailApi model;
    private Context context2;

    public OrderDeliveryPresenter(Context context, OrderDeliveryView view) {
        super(context);
        this.context2 = context;
        this.view = view;
        model = new UserModel(this);
    }

    public void loadDelivery(String orderId) {
        showLoading(R.string.message_loading);
        model.loadDeliveryDetail(orderId);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
            case "http://api.shop.example/userAddress/deliveryDetail":
                // On any other status the view is not called.
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    OrderDeliveryResVO vo = JSON.parseObject(response.getResult().toString(),
                            OrderDeliveryResVO.class);
                    view.showDelivery(vo);
                }
                break;
        }
    }
}
