/*
 * Single callback that receives the RechargeCreateResVO once a recharge is created.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.RechargeCreateResVO;

/**
 * <p>描述：充值的回调处理<br>
 * 1，充值的回调处理<br>
 */
public interface RechargeCreateView {
    void showRechargeCreated(RechargeCreateResVO resVO);
}
