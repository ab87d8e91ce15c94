package com.ralvatro.duobao.mvp.view;

import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartVO;

import java.util.List;

/**
 * <p>描述：实际显示处理后的对购物车加载View回调接口封装<br>
 * 1，实际显示处理后的对购物车加载View回调接口封装<br>
 */
public interface ShoppingCartView extends BaseView {
    void showCartLoading(boolean isLoading);

    /**
     * isRef tells a refresh apart from adding more items to the list.
     */
    void showCartItems(boolean isRef, List<ShoppingCartVO> items);

    /**
     * Receives a row's position with its new part number and remaining number.
     */
    void showCartItemChanged(int position, int partNumber, int remainNumber);

    /**
     * Gets both the deleted items and the cart result after a delete.
     */
    void showCartItemsDeleted(List<ShoppingCartVO> items, ShoppingCartCreateResVO cartCreateResVO);
}
