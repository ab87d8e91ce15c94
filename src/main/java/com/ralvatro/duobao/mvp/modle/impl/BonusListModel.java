/*
 * Sends the paged bonus-list query. The four string arguments go into a map under their own names
 * and are posted, with the presenter's tag, to the bonus list endpoint.
 */
package com.ralvatro.duobao.mvp.modle.impl;

import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.PresenterHolder;
import com.ralvatro.duobao.mvp.modle.api.BonusListApi;

import java.util.HashMap;

public class BonusListModel extends PresenterHolder implements BonusListApi {
    public BonusListModel(BasePresenter presenter) {
        super(presenter);
    }
    @Override
    public void loadBonusList(String userId, String status, String page, String showSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("status", status);
        params.put("page", page);
        params.put("showSize", showSize);
        // Nothing is returned; the presenter goes in as the last argument to requester.sendRequest
        // along with its tag.
        requester.sendRequest(presenter.getTag(),"http://api.shop.example/bonus/list", params , presenter);
    }
}
