/*
 * Wraps a parameter map in two envelopes: {"id":1} becomes {"request":{"params":{"id":1}}}, and an
 * empty map yields empty params.
 */
package com.ralvatro.duobao.net;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestBodyBuilder {
    public JSONObject buildRequest(HashMap<String, Object> params) {
        JSONObject requestJsonObject = new JSONObject(params);
        Map<String, JSONObject> requestParam = new HashMap<>();
        requestParam.put("params", requestJsonObject);
        JSONObject paramJsonObject = new JSONObject(requestParam);
        Map<String, JSONObject> request = new HashMap<>();
        request.put("request", paramJsonObject);
        return new JSONObject(request);
    }
}
