/*
 * Lazily creates one Volley queue for the whole process, using an OkHttp client as its HTTP
 * transport, and returns that same queue on later calls.
 */
package com.ralvatro.duobao.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import okhttp3.OkHttpClient;

public class RequestQueueHolder {
    static RequestQueue requestQueue = null;

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // The context is used only on the first call; later calls ignore their argument.
            requestQueue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient));
        }
        return requestQueue;
    }

}
