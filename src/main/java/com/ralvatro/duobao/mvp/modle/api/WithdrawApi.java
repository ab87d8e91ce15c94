package com.ralvatro.duobao.mvp.modle.api;

/**
 * Takes two separate code strings, codeStr and chargeCode, after the value.
 */
public interface WithdrawApi {

	void submitWithdraw(String userId, String value, String codeStr, String chargeCode);
}
