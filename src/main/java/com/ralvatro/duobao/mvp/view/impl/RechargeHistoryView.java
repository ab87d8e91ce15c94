/*
 * Callbacks that deliver a RechargeHistoryReqVO list with a nomore flag, and that hide the loading
 * state.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.RechargeHistoryReqVO;

import java.util.ArrayList;

/**
 * <p>描述：充值的历史回调处理<br>
 * 1，充值的历史回调处理<br>
 */
public interface RechargeHistoryView {
    void showRechargeHistory(ArrayList<RechargeHistoryReqVO> histories, boolean nomore);

    void hideLoading();
}
