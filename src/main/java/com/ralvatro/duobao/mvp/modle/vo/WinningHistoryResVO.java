/*
 * Wraps a list of WinningDetail entries; the getter returns the stored list itself, and it is null
 * until setWinningDetailList is called.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.util.ArrayList;

/**
 * 中奖记录列表返回
 */
public class WinningHistoryResVO {
    private ArrayList<WinningDetail> winningDetailList;

    public ArrayList<WinningDetail> getWinningDetailList() {
        return winningDetailList;
    }

    public void setWinningDetailList(ArrayList<WinningDetail> winningDetailList) {
        this.winningDetailList = winningDetailList;
    }
}
