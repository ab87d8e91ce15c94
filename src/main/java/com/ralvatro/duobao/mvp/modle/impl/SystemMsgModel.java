/*
 * Turns system-message actions into server requests: each method copies its arguments into a map
 * and gives it to the inherited requester, together with the presenter's tag and the presenter
 * itself. Listing, clearing and status updates share no state beyond those inherited fields.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.request.SystemMsgRequest;

import java.util.HashMap;

/**
 * Each call posts a fresh map under the presenter's tag, and every endpoint URL ends with a slash.
 */
public class SystemMsgModel extends PresenterHolder implements SystemMsgRequest {

    public SystemMsgModel(BasePresenter presenter) {
        super(presenter);
    }

    @Override
    public void loadSystemMsgs(String userId, String page, String pageSize) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("userId", userId);
        para.put("page", page);
        // The pageSize argument is sent under the key showSize, the same paging key the
        // share-order listings use.
        para.put("showSize", pageSize);
        // The presenter goes in twice, once for its tag and once as the last argument; nothing is
        // returned from this method.
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/mySystemMsgList/", para, presenter);
    }

    @Override
    public void clearMessages(String userId) {
        HashMap<String, Object> para = new HashMap<>();
        // Only the user id is sent here, while updateMsgStatus below is keyed by a message id
        // alone.
        para.put("userId", userId);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/clearMsgList/", para, presenter);
    }

    @Override
    public void updateMsgStatus(String msgId) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("msgId", msgId);
        requester.sendRequest(presenter.getTag(), "http://api.shop.example/updateSystemMsgStatus/", para, presenter);
    }
}
