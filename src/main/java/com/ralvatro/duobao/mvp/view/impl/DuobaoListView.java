/*
 * Callbacks for a DuobaoDetailVO list with a more flag, for an error message string, and for
 * hiding the loading state.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.DuobaoDetailVO;

import java.util.List;

/**
 * <p>描述：多宝列表页面显示View<br>
 * 1，多宝列表页面显示View<br>
 */
public interface DuobaoListView {

    void showDuobaoList(boolean more, List<DuobaoDetailVO> duobaos);

    void showListError(String error);

    void hideLoading();
}
