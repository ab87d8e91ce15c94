package com.ralvatro.duobao.mvp.modle.api;

/**
 * Deleting needs only the address id that saving an existing address also carries.
 */
public interface AddressEditApi {
	
	void saveAddress(String userId, String receiveUser, String receivePhone, 
			String receiveDetailAddress, String receiveDistrictAddress, String isDefault, 
			String userAddressId);

	void deleteAddress(String userAddressId);
}
