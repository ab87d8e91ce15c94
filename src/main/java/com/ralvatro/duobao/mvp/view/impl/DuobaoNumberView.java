/*
 * Callbacks that deliver a DuobaoNumberResVO with a page flag, and that show a loading state.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.DuobaoNumberResVO;

/**
 * <p>描述：夺宝号码将请求的结果分页显示出来<br>
 * 1，夺宝号码将请求的结果分页显示出来<br>
 */
public interface DuobaoNumberView {
    void showDuobaoNumbers(DuobaoNumberResVO duobaoNumberResVO, boolean page);

    void showLoading();
}
