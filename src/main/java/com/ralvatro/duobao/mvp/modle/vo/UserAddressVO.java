/*
 * Plain Serializable holder for one delivery address: an id, the receiver's name and phone, a
 * district part and a detail part of the address, and a default flag. Being Serializable, it can
 * be passed whole in an Intent extra or Bundle; getters and setters do no checking.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

/**
 * 收货地址（isDefault 1 为默认）
 */
public class UserAddressVO implements Serializable {
    /**
     * The address id is a String here, unlike the int ids of ShoppingCartVO and UserBonusesVo.
     */
    private String userAddressId;
    private String receiveUser;
    private String receivePhone;
    private String receiveDistrictAddress;
    private String receiveDetailAddress;
    /**
     * An int flag rather than a boolean, so callers compare it with 1 instead of testing it
     * directly.
     */
    private int isDefault;

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveDistrictAddress() {
        return receiveDistrictAddress;
    }

    public void setReceiveDistrictAddress(String receiveDistrictAddress) {
        this.receiveDistrictAddress = receiveDistrictAddress;
    }

    public String getReceiveDetailAddress() {
        return receiveDetailAddress;
    }

    public void setReceiveDetailAddress(String receiveDetailAddress) {
        this.receiveDetailAddress = receiveDetailAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
