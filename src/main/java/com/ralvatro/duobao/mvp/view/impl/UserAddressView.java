/*
 * Callbacks for an address list: UserAddressVO items with a refresh flag, loading show and hide,
 * and an empty state.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.UserAddressVO;

import java.util.ArrayList;

/**
 * <p>描述：地址获取的显示View页面回调<br>
 * 1，地址获取的显示View页面回调<br>
 */
public interface UserAddressView {
    void showAddresses(boolean refresh, ArrayList<UserAddressVO> items);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
