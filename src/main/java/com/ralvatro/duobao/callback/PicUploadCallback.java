package com.ralvatro.duobao.callback;

import com.ralvatro.duobao.net.ApiResponse;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Result of CommonUtils.uploadImages. The server's reply {"response":{status, message, result}}
 * reaches onSuccess as an ApiResponse; a reply without that object reaches onFailure; a failed
 * request reaches onError.
 */
public abstract class PicUploadCallback extends Callback<ApiResponse> {

    @Override
    public ApiResponse parseNetworkResponse(Response response, int id) throws Exception {
        JSONObject body = new JSONObject(response.body().string());
        JSONObject apiResponse = body.optJSONObject("response");
        if (apiResponse == null) {
            return null;
        }
        return new ApiResponse(response.request().url().toString(), apiResponse);
    }

    @Override
    public void onResponse(ApiResponse response, int id) {
        if (response == null) {
            onFailure();
        } else {
            onSuccess(response);
        }
    }

    public abstract void onSuccess(ApiResponse response);

    public abstract void onFailure();
}
