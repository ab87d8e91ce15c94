/*
 * Handles the result of an avatar picture upload for the personal info screen. The error path and
 * the failure path both show the same upload-failed message, and success passes a returned picture
 * id to the avatar presenter.
 */
package com.ralvatro.duobao.activity.mine;

import com.alibaba.fastjson.JSON;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.callback.PicUploadCallback;
import com.ralvatro.duobao.net.ApiResponse;

import org.json.JSONArray;

import java.util.List;

import okhttp3.Call;

class AvatarUploadCallback extends PicUploadCallback {

    final PersonalInfoActivity activity;

    AvatarUploadCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.showToast2(activity.resources.getString(R.string.avatar_upload_failed));
    }

    @Override
    public void onSuccess(ApiResponse api) {
        // fastjson turns the result's "pics" array into a list of strings, and only the first
        // entry is sent to submit.
        JSONArray jsonArray = api.getResult().optJSONArray("pics");
        List<String> ids = JSON.parseArray(jsonArray.toString(), String.class);
        activity.avatarPresenter.submit(ids.get(0));
    }

    @Override
    public void onFailure() {
        activity.showToast2(activity.resources.getString(R.string.avatar_upload_failed));
    }
}
