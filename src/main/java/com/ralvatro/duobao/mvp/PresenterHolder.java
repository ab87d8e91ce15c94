/*
 * Bundles a presenter with its own newly created ApiClient so both travel together.
 */
package com.ralvatro.duobao.mvp;

import com.ralvatro.duobao.net.ApiClient;

public class PresenterHolder {
    public BasePresenter presenter;
    public ApiClient requester;

    public PresenterHolder(BasePresenter presenter) {
        this.presenter = presenter;
        this.requester = new ApiClient();
    }
}
