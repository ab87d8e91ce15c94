/*
 * Runs the shopping cart screen: loading the cart list, changing an item's count, deleting the
 * selected items after a confirmation dialog, and switching edit mode. Requests go through
 * CartModel, and onSuccess dispatches the replies by URL. Two fields carry context from a request
 * to its reply: position for a count change and selectedItems for a delete. If two requests of the
 * same kind overlap, their replies see only the latest values.
 */
package com.ralvatro.duobao.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.impl.CartModel;
import com.ralvatro.duobao.mvp.modle.request.CartRequest;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;
import com.ralvatro.duobao.mvp.view.ShoppingCartView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ShoppingCartPresenter extends BasePresenter {
    /**
     * Row index of the last count change, read back when the change reply arrives.
     */
    public int position = 0;
    CartRequest model;

    /**
     * Rebuilt on each deleteSelected call and passed to the view once the delete succeeds; null
     * until the first call.
     */
    List<ShoppingCartVO> selectedItems;

    private ShoppingCartView view;

    public ShoppingCartPresenter(Context context, ShoppingCartView view) {
        super(context);
        model = new CartModel(this);
        this.view = view;
    }

    public void updateCartCount(int position, int cartId, int number) {
        this.position = position;
        model.changeCartItem(UserInfoStore.getUserId(), cartId, number);
    }

    /**
     * Collects the selected rows in two forms: their cart ids to send to the server, and the row
     * objects to hand back to the view. For example, rows with ids 4, 7 and 9 where only 7 and 9
     * are selected send [7,9]. With nothing selected, a toast replaces the dialog and
     * selectedItems is left empty.
     */
    public void deleteSelected(List<ShoppingCartVO> cartList) {
        List<Integer> deleteList = new ArrayList<>();
        selectedItems = new ArrayList<>();
        for (int i = 0; i < cartList.size(); i++) {
            if (cartList.get(i).isSelect()) {
                deleteList.add(cartList.get(i).getShoppingCartId());
                selectedItems.add(cartList.get(i));
            }
        }
        if (deleteList.size() == 0) {
            showToast(R.string.no_delete);
        } else {
            CommonUtils.showTwoButtonDialog(context, "清单提示", "确定删除选中的商品么？", "确定", "取消", new DeleteConfirmListener(this,deleteList));
        }
    }

    public void loadCart() {
        model.loadCartList(UserInfoStore.getUserId());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The list reply skips the base handling, so it neither dismisses loading nor shows a
        // toast; its failures go to the view's dialog instead.
        if(!TextUtils.equals(response.getUrl(), "http://api.shop.example/shoppingCart/list"))
            super.onSuccess(response);
        switch (response.getUrl()){
            case "http://api.shop.example/shoppingCart/list":{
                if(TextUtils.equals(response.getStatus(), "000000")){
                    view.showCartItems(true, JSON.parseArray(response.getResult().optJSONArray("shoppingCartVOList").toString(),ShoppingCartVO.class));
                }else{
                    view.showDialog(true, null, null);
                }
                break;
            }
            case "http://api.shop.example/shoppingCart/create":{
                if(TextUtils.equals(response.getStatus(), "000000")){
                    ShoppingCartCreateResVO res = JSON.parseObject(response.getResult().toString(),ShoppingCartCreateResVO.class);
                    // Posts the parsed result under event_update_cart_num, the same tag that
                    // ShoppingCartNumberPresenter uses.
                    EventBus.getDefault().post(res,"event_update_cart_num");
                }
                break;
            }
            case "http://api.shop.example/shoppingCart/delete":{
                if(TextUtils.equals(response.getStatus(), "000000")){
                    ShoppingCartCreateResVO res = JSON.parseObject(response.getResult().toString(), ShoppingCartCreateResVO.class);
                    // selectedItems is read here, so a second deleteSelected before this reply
                    // changes which rows are reported.
                    view.showCartItemsDeleted(selectedItems, res);

                }
                break;
            }
            case "http://api.shop.example/shoppingCart/change":{
                if(TextUtils.equals(response.getStatus(), "000000")){
                    // partNumber and remainTimes default to 0 when absent from the result.
                    view.showCartItemChanged(position, response.getResult().optInt("partNumber",0), response.getResult().optInt("remainTimes",0));
                }
                break;
            }
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        // Every error gets the base dismissal and toast; only a failed list load also shows the
        // view's dialog.
        super.onError(url, error);
        switch (url){
            case "http://api.shop.example/shoppingCart/list":{
                view.showDialog(true,null,null);
                break;
            }
        }
    }

    /**
     * Only forwards the edit flag to the view's showCartLoading; no request is made.
     */
    public void setEditing(boolean isEdit) {
        view.showCartLoading(isEdit);
    }
}
