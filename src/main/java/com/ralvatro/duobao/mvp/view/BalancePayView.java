package com.ralvatro.duobao.mvp.view;

import com.ralvatro.duobao.mvp.modle.vo.BalancePayCreateResVO;

/**
 * <p>描述：实际显示处理后的 支付多宝余额，payResVO支付结果数据回调接口封装<br>
 * 1，实际显示处理后的 支付多宝余额，payResVO支付结果数据回调接口封装<br>
 */
public interface BalancePayView {
    /**
     * Asks the user to confirm before the balance payment.
     */
    void showPayConfirm(String message, BalancePayCreateResVO payResVO);

    void showPayResult(String message, BalancePayCreateResVO payResVO);

    /**
     * Gets the pay type along with the pay token of the created pay order.
     */
    void startPay(int payType, String payToken);

    void dismissPayDialog();
}
