/*
 * Single callback that receives a DuobaoDetailResVO to display.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.DuobaoDetailResVO;

/**
 * <p>描述：多宝详情请求后显示处理<br>
 * 1，多宝详情请求后显示处理<br>
 */
public interface DuobaoDetailView {
    void showDuobaoDetail(DuobaoDetailResVO detailResVO);
}
