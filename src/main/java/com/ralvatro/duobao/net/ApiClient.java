/*
 * Wraps request parameters in the nested JSON body and sends it as a POST on the shared Volley
 * queue. A response listener and an error listener, each holding this client for its log tag,
 * route the outcome to the caller's ApiCallback.
 */
package com.ralvatro.duobao.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ralvatro.duobao.application.MyApp;
import com.ralvatro.duobao.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiClient {

    public String logTag = "YRFHttpClient";
    public int timeoutMs = 25000;

    public void sendRequest(String tag, String requestUrl, HashMap<String, Object> params, ApiCallback callback) {
        JSONObject body = new RequestBodyBuilder().buildRequest(params);
        LogUtil.i(logTag, requestUrl + "--------" + body.toString());
        Utf8JsonRequest request = new Utf8JsonRequest(
                Request.Method.POST,
                requestUrl,
                body,
                new ApiResponseListener(this, requestUrl, callback),
                new ApiErrorListener(this, callback,requestUrl)
        );
        // With zero retries, a request that runs past timeoutMs fails once and goes straight to
        // the error listener without being resent.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        timeoutMs,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
        );
        // The tag lets callers cancel every request carrying it on the shared queue.
        request.setTag(tag);
        RequestQueueHolder.getRequestQueue(MyApp.getAppContext()).add(request);
    }
}
