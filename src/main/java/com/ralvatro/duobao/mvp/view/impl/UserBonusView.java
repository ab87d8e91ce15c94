/*
 * Callbacks that deliver a UserBonusesVo list with a refresh flag, and that hide the loading
 * state.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;

import java.util.ArrayList;

/**
 * <p>描述：是否有用户红包回调View页面显示<br>
 * 1，是否有用户红包回调View页面显示<br>
 */
public interface UserBonusView {
    void showBonuses(ArrayList<UserBonusesVo> bonuses, boolean refresh);

    void hideLoading();
}
