/*
 * Wraps a list of UserAddressVO entries; the getter returns the stored list itself, not a copy,
 * and it is null until setUserAddressList is called.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.util.ArrayList;

/**
 * 收货地址列表返回
 */
public class UserAddressListResVO {
    private ArrayList<UserAddressVO> userAddressList;

    public ArrayList<UserAddressVO> getUserAddressList() {
        return userAddressList;
    }

    public void setUserAddressList(ArrayList<UserAddressVO> userAddressList) {
        this.userAddressList = userAddressList;
    }
}
