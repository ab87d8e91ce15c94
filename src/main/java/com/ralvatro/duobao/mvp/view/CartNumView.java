/*
 * Callback that hands over a ShoppingCartCreateResVO for the cart count, plus the ViewHost
 * container and content view getters.
 */
package com.ralvatro.duobao.mvp.view;

import com.ralvatro.duobao.mvp.modle.vo.ShoppingCartCreateResVO;

/**
 * <p>描述：当加入购物车成功后更新底部的商品购物车小图标上加上的数值<br>
 * 1，当加入购物车成功后更新底部的商品购物车小图标上加上的数值<br>
 */
public interface CartNumView extends ViewHost{
    void updateCartNum(ShoppingCartCreateResVO obj);
}
