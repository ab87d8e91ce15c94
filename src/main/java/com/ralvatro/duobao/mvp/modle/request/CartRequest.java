/*
 * Declares cart listing, quantity change and batch delete; CartModel sends each of these to its
 * cart endpoint.
 */
package com.ralvatro.duobao.mvp.modle.request;

public interface CartRequest {
    void loadCartList(String userId);

    void changeCartItem(String userId, int shoppingCartId, int partNumber);
    /**
     * 批量删除购物车
     */
    void deleteCartItems(String shoppingCartIdList);

}
