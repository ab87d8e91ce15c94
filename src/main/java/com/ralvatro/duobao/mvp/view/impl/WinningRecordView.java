/*
 * Callbacks for a WinningDetail list with a refresh flag, an error message string, and loading
 * show and hide.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.WinningDetail;

import java.util.ArrayList;

/**
 * <p>描述：获奖记录对显示的处理回调<br>
 * 1，获奖记录对显示的处理回调<br>
 */
public interface WinningRecordView {
    void showWinningError(String error);

    void showWinningRecords(boolean refresh, ArrayList<WinningDetail> items);

    void showLoading();

    void hideLoading();

}
