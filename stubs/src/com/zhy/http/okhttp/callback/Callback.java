/*
 * Small working replacement for okhttputils' Callback (com.zhy.http.okhttp.callback): the result
 * of a RequestCall. parseNetworkResponse runs on OkHttp's thread; inProgress, onResponse and
 * onError run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Upload progress: progress is the fraction sent (0..1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns a successful response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
