package com.ralvatro.duobao.mvp.modle.api;

/**
 * Cancelling needs only the order number that submitting also carries.
 */
public interface ExchangeApi {
	
	void submitExchange(String userId, String label, String exchangeValue, 
			String exchangeDesc, String noticePhone, String noticeAddr, 
			String orderNo);

	void cancelExchange(String orderNo);
}
