/*
 * Callbacks that deliver a RechargeStatusVO and that hide the loading state.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.RechargeStatusVO;

/**
 *<p>描述：充值的回调接口状态<br>
 * 1，充值的回调接口状态<br>
 */
public interface RechargeStatusView {
    void showRechargeStatus(RechargeStatusVO status);

    void hideLoading();
}
