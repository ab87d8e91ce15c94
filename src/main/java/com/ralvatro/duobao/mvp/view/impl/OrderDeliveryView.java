/*
 * Single callback that receives an OrderDeliveryResVO with the delivery details to display.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.OrderDeliveryResVO;

/**
 * <p>描述：快递信息的回调接口<br>
 * 1，快递信息的回调接口<br>
 */
public interface OrderDeliveryView  {
    void showDelivery(OrderDeliveryResVO result);
}
