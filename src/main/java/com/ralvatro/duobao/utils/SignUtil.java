package com.ralvatro.duobao.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 签名工具类: the "sign" parameter of a request.
 */
public class SignUtil {

    /**
     * MD5 of the non-empty parameters as "k1=v1&k2=v2..." in key order (any "sign" left out),
     * followed by "&key=" and the key.
     */
    public static String sign(HashMap<String, Object> params, String key) {
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            Object value = params.get(name);
            if ("sign".equals(name) || value == null || TextUtils.isEmpty(value.toString())) {
                continue;
            }
            text.append(name).append('=').append(value).append('&');
        }
        text.append("key=").append(key);
        return CommonUtils.md5(text.toString());
    }
}
