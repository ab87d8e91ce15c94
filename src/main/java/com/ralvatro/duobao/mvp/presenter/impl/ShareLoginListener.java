/*
 * Receives the outcome of a third-party authorization for LoginPresenter. Every outcome closes the
 * loading dialog. A completed one then starts the QQ or WeChat login with the platform's stored
 * user id and token.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvatro.duobao.share.AuthCallback;

import java.util.HashMap;

class ShareLoginListener implements AuthCallback {
    final LoginPresenter presenter;

    ShareLoginListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onComplete(Platform platform, String platformTag, HashMap<String, Object> hashMap) {
        PlatformDb db = platform.getDb();
        presenter.dismissLoading();
        // platformTag is compared with == against QQ.NAME and Wechat.NAME, so it matches by
        // reference.
        if (platformTag == QQ.NAME) {
            presenter.loginWithQq(db.getUserId(), db.getToken());
        }
        if (platformTag == Wechat.NAME) {
            presenter.loginWithWechat(db.getUserId(), db.getToken());
        }
        return false;
    }

    @Override
    public boolean onCancel() {
        presenter.dismissLoading();
        return false;
    }

    @Override
    public boolean onError() {
        presenter.dismissLoading();
        return false;
    }
}
