/*
 * Wraps a list of UserBonusesVo entries; the getter returns the stored list itself and it is null
 * until setUserBonuses is called.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.util.ArrayList;

/**
 * 红包列表返回
 */
public class UserBonusesListVo {
    private ArrayList<UserBonusesVo> userBonuses;

    public ArrayList<UserBonusesVo> getUserBonuses() {
        return userBonuses;
    }

    public void setUserBonuses(ArrayList<UserBonusesVo> userBonuses) {
        this.userBonuses = userBonuses;
    }
}
