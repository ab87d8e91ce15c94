/*
 * Extends Volley's JSON object request so every reply body is decoded as UTF-8 whatever charset
 * the server declares. Every request also carries device, platform, app version, client id,
 * network type and user-agent headers, plus a token when the user is logged in or one is stored.
 * ApiClient and AppUpdater build their requests with this class, and their listeners receive the
 * JSONObject it parses.
 */
package com.ralvatro.duobao.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvatro.duobao.application.MyApp;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.DeviceInfoCollector;
import com.ralvatro.duobao.utils.VersionUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utf8JsonRequest extends JsonObjectRequest {

    /**
     * Taken from the application when the request is built and used for all header lookups.
     */
    private Context context = MyApp.getAppContext();

    public Utf8JsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> res;
        try {
            //将返回的Header Content-Type的字符集设为UTF-8
            String jsonString = response.headers.get("Content-Type");
            // A missing header becomes a bare charset. A header without "UTF-8" gets
            // ";charset=UTF-8" appended, so "application/json" becomes
            // "application/json;charset=UTF-8". The check is case-sensitive, so a header declaring
            // "utf-8" also gets the suffix. Only the headers map changes here; the body decoding
            // below does not read it.
            if (jsonString == null) {
                response.headers.put("Content-Type", "charset=UTF-8");
            } else if (!jsonString.contains("UTF-8")) {
                jsonString = jsonString + ";charset=UTF-8";
                response.headers.put("Content-Type", jsonString);
            }
            //取主体字节流,按UTF-8解码
            jsonString = new String(response.data, "UTF-8");
            // A body that is not a single JSON object, such as an array or empty text, throws
            // JSONException and reaches the error listener as a ParseError. parseCacheHeaders
            // builds the cache entry from the reply's caching headers.
            res = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            res = Response.error(new ParseError(e));
        } catch (JSONException je) {
            res = Response.error(new ParseError(je));
        }
        return res;
    }


    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built each time Volley asks for headers, so the values reflect the
        // current device, network and login state.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("device", "android");
        hashMap.put("platform", DeviceInfoCollector.collectDeviceInfo(context).getPlatform());
        hashMap.put("version", VersionUtils.getVersionInfo(context).getVersionName());
        hashMap.put("clientid", DeviceInfoCollector.collectDeviceInfo(context).getClientId());
        hashMap.put("apn", CommonUtils.getNetworkType(context));
        hashMap.put("ua", DeviceInfoCollector.collectDeviceInfo(context).getUserAgent());

        // The token is sent either when the store reports a login or when it holds a non-empty
        // token, even without a login.
        if (UserInfoStore.isLoggedIn()||!TextUtils.isEmpty(UserInfoStore.getTokenCode())) {
            hashMap.put("tokenCode", UserInfoStore.getTokenCode());
        }
        return hashMap;
    }


}
