/*
 * Adds to ImageRectsView a callback for one ShareOrderVo's detail and a notice once sharing is
 * done.
 */
package com.ralvatro.duobao.mvp.view.goods;

import com.ralvatro.duobao.mvp.modle.vo.ShareOrderVo;
import com.ralvatro.duobao.mvp.view.ImageRectsView;

/**
 * <p>描述：显示晒单详情<br>
 * 1，显示晒单详情<br>
 */
public interface ShareOrderDetailView extends ImageRectsView {
    void showShareOrderDetail(ShareOrderVo orderVo);

    void onShareDone();
}
