/*
 * Combines BaseView and ImageRectsView with callbacks for a ShareOrderVo list, its refresh flag,
 * an updateItem and updateItemCount pair, and a count.
 */
package com.ralvatro.duobao.mvp.view;

import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;

import java.util.List;

/**
 * <p>描述：实际显示处理后的对晒单View回调接口封装<br>
 * 1，实际显示处理后的对晒单View回调接口封装<br>
 */
public interface ShareOrderView extends BaseView, ImageRectsView {
    void showShareOrders(boolean isRef, List<ShareOrderVo> items, int updateItem, int updateItemCount);

    void showShareCount(int count);
}
