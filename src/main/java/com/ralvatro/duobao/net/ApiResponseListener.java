/*
 * Handles a successful JSON reply: logs it with its URL, wraps its inner "response" object in an
 * ApiResponse and hands that to the callback.
 */
package com.ralvatro.duobao.net;

import com.android.volley.Response;
import com.ralvatro.duobao.utils.LogUtil;

import org.json.JSONObject;

class ApiResponseListener implements Response.Listener {

    final ApiClient owner;
    final String url;
    final ApiCallback callback;

    ApiResponseListener(ApiClient owner, String url, ApiCallback callback) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        // The raw Listener type makes this cast necessary; Utf8JsonRequest delivers a JSONObject.
        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject response) {
        LogUtil.i(owner.logTag, "response--------" + url + response.toString());
        callback.onSuccess(new ApiResponse(url, response.optJSONObject("response")));
    }
}
