/*
 * Receives third-party authorization results and passes a completed QQ or Wechat login, with the
 * platform's user id and token, to the owning RegisterPhonePresenter. Each outcome closes the
 * presenter's loading dialog and returns false.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvatro.duobao.share.AuthCallback;

import java.util.HashMap;

class ThirdPartyLoginListener implements AuthCallback {
	final RegisterPhonePresenter presenter;

	ThirdPartyLoginListener(RegisterPhonePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean onComplete(Platform platform, String platformName,
			HashMap<String, Object> res) {
		PlatformDb platDB = platform.getDb();

		presenter.dismissLoading();

		// The two checks are independent; a platform name that matches neither starts no login.
		if (platformName == QQ.NAME) {
			presenter.loginWithQq(platDB.getUserId(),
					platDB.getToken());
		}

		if (platformName == Wechat.NAME) {
			presenter.loginWithWechat(platDB.getUserId(),
					platDB.getToken());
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
