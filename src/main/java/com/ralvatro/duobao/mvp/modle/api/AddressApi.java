package com.ralvatro.duobao.mvp.modle.api;

/**
 * An address is saved as a name and value pair for a user.
 */
public interface AddressApi {

	void saveAddress(String userId, String addrName, String addrVal);
}
