package com.ralvatro.duobao.mvp;

import com.ralvatro.duobao.net.ApiClient;

/**
 * Pairs a presenter with its own fresh ApiClient.
 */
public class PresenterHolder {
    public BasePresenter view;
    public ApiClient requester;

    public PresenterHolder(BasePresenter view) {
        this.view = view;
        this.requester = new ApiClient();
    }
}
