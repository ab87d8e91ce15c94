/*
 * Pairs an Android Context with a PayView, keeping both exactly as passed to the constructor;
 * nothing else in the class sets them.
 */
package com.ralvatro.duobao.mvp.presenter.order;

import android.content.Context;

import com.ralvatro.duobao.mvp.view2.PayView;

/**
 * <p>描述：与创建订单具体支付相关的上下文（Presenter+View）的逻辑处理或调用View视图的相关显示处理<br>
 * 1，与创建订单具体支付相关的上下文（Presenter+View）的逻辑处理或调用View视图的相关显示处理<br>
 */
public class ContextViewBinder {
    private Context context;
    private PayView view;

    public ContextViewBinder(Context context, PayView payView) {
        this.context = context;
        this.view = payView;
    }



}
