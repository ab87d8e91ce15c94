/*
 * Updates one user's push setting, passing the status as a string.
 */
package com.ralvatro.duobao.mvp.modle.api;

public interface PushSettingApi {

	void updatePushSetting(String userId, String status);
}
