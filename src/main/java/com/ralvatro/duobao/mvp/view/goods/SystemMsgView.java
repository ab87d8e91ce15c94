/*
 * Callbacks for a system message list: items with a refresh flag, a count passed as unCount,
 * loading show and hide, and an empty state.
 */
package com.ralvatro.duobao.mvp.view.goods;

import com.ralvatro.duobao.mvp.modle.vo.MySystemMsgVO;

import java.util.ArrayList;

/**
 * <p>描述：界面加载View回调<br>
 * 1，界面加载View回调<br>
 */
public interface SystemMsgView  {
    void showSystemMsgs(boolean refresh, ArrayList<MySystemMsgVO> items);

    void showMsgCount(int unCount);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
