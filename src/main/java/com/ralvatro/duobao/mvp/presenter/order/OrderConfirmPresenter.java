/*
 * Asks an OrderModel for the user's usable bonuses and for order creation, then routes each reply
 * to an OrderCreateView. Replies come back to onSuccess, which tells them apart by request URL and
 * treats only status "000000" as success.
 */
package com.ralvatro.duobao.mvp.presenter.order;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.page.OrderConfirmApi;
import com.ralvatro.duobao.mvp.modle.impl.OrderModel;
import com.ralvatro.duobao.mvp.modle.vo.GoodsOrderVO;
import com.ralvatro.duobao.mvp.modle.vo.OrderCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;
import com.ralvatro.duobao.mvp.view2.OrderCreateView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：提交结算的请求逻辑处理（可用红包、创建订单）或调用View视图的相关显示处理<br>
 * 1，对结算中可用红包、创建订单的请求逻辑处理<br>
 * 2，调用View视图的相关显示处理<br>
 */
public class OrderConfirmPresenter extends BasePresenter {
    /**
     * Held as the OrderConfirmApi interface. Responses come back through this presenter's
     * onSuccess.
     */
    private OrderConfirmApi orderModel;
    /**
     * Receives the bonus list and the created order; set only in the constructor.
     */
    private OrderCreateView view;

    public OrderConfirmPresenter(Context context, OrderCreateView orderCreateView) {
        super(context);
        this.orderModel = new OrderModel(this);
        this.view = orderCreateView;
    }
    //请求红包的信息
    public void requestBonusList(String totalPrice,ArrayList<ShoppingCartVO>  mCartItems) {
        List<Integer> goodsIds = new ArrayList<>();
        for (int j = 0; j < mCartItems.size(); j++) {
            goodsIds.add(mCartItems.get(j).getGoodsId());
        }
        // Sends the total as given and the user id read from UserInfoStore; the reply is handled
        // in onSuccess under the canUseList URL.
        orderModel.loadUsableBonuses(totalPrice,UserInfoStore.getUserId());
    }
    //请求订单的创建
    public void createOrder(ArrayList<ShoppingCartVO>  goods,int payAmount,int packetsAmount,int packetsId){
        showLoading("\u6b63\u5728\u786e\u8ba4\u8ba2\u5355\uff0c\u8bf7\u7a0d\u540e...",false);
        List<GoodsOrderVO> goodsList = new ArrayList<>();
        // Copies each cart row into a GoodsOrderVO, with partNumber becoming buyTimes; three cart
        // rows give a three-entry list in the same order.
        for (int i = 0; i < goods.size(); i++) {
            GoodsOrderVO goodsOrderVO = new GoodsOrderVO();
            goodsOrderVO.setGoodsId(goods.get(i).getGoodsId());
            goodsOrderVO.setBuyTimes(goods.get(i).getPartNumber());
            goodsOrderVO.setGoodsTitle(goods.get(i).getGoodsTitle());
            goodsOrderVO.setPeriodNo(goods.get(i).getPeriodNo());
            goodsOrderVO.setListImage(goods.get(i).getListImage());
            goodsList.add(goodsOrderVO);
        }
        // The list becomes a fastjson structure and the user id becomes a String by concatenation,
        // so 42 becomes "42"; the amounts and the bonus id pass unchanged.
        orderModel.createOrder(JSON.toJSON(goodsList), "" + UserInfoStore.getUserId(), payAmount, packetsAmount, packetsId);
    }

    @Override
    public void onSuccess(ApiResponse obj) {
        // Runs the base handler only for the order-create URL, the request that began with
        // showLoading; bonus replies skip it.
        if (TextUtils.equals(obj.getUrl(), "http://api.shop.example/order/create")) {//请求创建订单
            super.onSuccess(obj);
        }
        switch (obj.getUrl()) {
            case "http://api.shop.example/bonus/canUseList"://红包的可用列表信息请求
                if (TextUtils.equals(obj.getStatus(), "000000")) {
                    // Reads the userBonuses array from the result and maps each element to a
                    // UserBonusesVo.
                    List<UserBonusesVo> userBonusList = JSON.parseArray(obj.getResult().optJSONArray("userBonuses").toString(), UserBonusesVo.class);
                    view.onUsableBonuses(obj.getMessage(),userBonusList);
                }else {
                    // A failed status still notifies the view, with the server message and a null
                    // list.
                    view.onUsableBonuses(obj.getMessage(),null );
                }
                break;
            case "http://api.shop.example/order/create"://创建订单
                if (TextUtils.equals(obj.getStatus(), "000000")) {
                    // The whole result object becomes the OrderCreateResVO; on any other status
                    // this class sends nothing to the view.
                    view.onOrderCreated(JSON.parseObject(obj.getResult().toString(), OrderCreateResVO.class));
                }
                break;

            default:

                break;
        }
    }
}
