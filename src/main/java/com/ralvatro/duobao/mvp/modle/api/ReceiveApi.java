/*
 * Paged winning-history lookup by user, plus receipt confirmation by order number.
 */
package com.ralvatro.duobao.mvp.modle.api;

public interface ReceiveApi {

	void loadWinningHistory(String userId, String page, String showSize);

	void confirmReceive(String orderNo);
}
