/*
 * Extends BaseView with a callback for a NoShareOrderVo list, its refresh flag, and an updateItem
 * and updateItemCount pair.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.NoShareOrderVo;
import com.ralvatro.duobao.mvp.view.BaseView;

import java.util.List;

/**
 *<p>描述：实际显示处理后的对获得未晒单View回调接口封装<br>
 * 1，实际显示处理后的对获得未晒单View回调接口封装<br>
 */
public interface NoShareOrderView extends BaseView {
    void showNoShareOrders(boolean isRef, List<NoShareOrderVo> items, int updateItem, int updateItemCount);
}
