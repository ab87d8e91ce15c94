/*
 * Receives either a parsed reply or the failing URL with its error.
 */
package com.ralvatro.duobao.net;

import com.android.volley.VolleyError;

public  interface ApiCallback {
    // 请求成功时的回调
     void onSuccess(ApiResponse apiResponse);
    // 请求失败时的回调
     void onError(String url,VolleyError volleyError);
}
