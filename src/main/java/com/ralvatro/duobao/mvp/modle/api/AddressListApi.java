package com.ralvatro.duobao.mvp.modle.api;

/**
 * Both calls take the userId first, then their other strings.
 */
public interface AddressListApi {

	void loadAddresses(String userId, String page, String showSize);

	void setOrderAddress(String userId, String userAddressId, String orderNo);
}
