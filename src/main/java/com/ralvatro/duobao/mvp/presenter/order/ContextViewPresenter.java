/*
 * Pairs an Android Context with a CartView, keeping both exactly as passed to the constructor.
 */
package com.ralvatro.duobao.mvp.presenter.order;

import android.content.Context;

import com.ralvatro.duobao.mvp.view2.CartView;

/**
 * <p>描述：与对购物车请求上下文（Presenter+View）的逻辑处理或调用View视图的相关显示处理<br>
 * 1，与对购物车请求上下文（Presenter+View）的逻辑处理或调用View视图的相关显示处理<br>
 */
public class ContextViewPresenter {
    private Context context;
    private CartView view;

    /**
     * Nothing else in the class reassigns either field.
     */
    public ContextViewPresenter(Context context, CartView shoppingCartView) {
        this.context = context;
        this.view = shoppingCartView;
    }
}
