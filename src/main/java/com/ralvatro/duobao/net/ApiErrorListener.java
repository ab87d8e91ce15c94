/*
 * Logs a failed request under the owning client's log tag, then passes the request URL and the
 * error on to the caller's callback.
 */
package com.ralvatro.duobao.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.utils.LogUtil;

class ApiErrorListener implements Response.ErrorListener {
    /**
     * Used only to read its logTag.
     */
    final ApiClient owner;
    final ApiCallback callback;
    final String url;

    ApiErrorListener(ApiClient owner, ApiCallback callback,String url) {
        this.owner = owner;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.i(owner.logTag, "volleyError--------" + volleyError.toString());
        callback.onError(url,volleyError);
    }
}
