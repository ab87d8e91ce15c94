/*
 * Holds the URL, status, message and result object of one server reply, read from the inner
 * response object.
 */
package com.ralvatro.duobao.net;

import org.json.JSONObject;

public class ApiResponse {
    private String url;
    private String status;
    private String message;
    private JSONObject result;

    /**
     * A missing message or status becomes an empty string, and a missing or non-object result
     * becomes null. A null response throws NullPointerException at the first optString call.
     */
    public ApiResponse(String url, JSONObject response) {
        setUrl(url);
        setMessage(response.optString("message", ""));
        setStatus(response.optString("status", ""));
        setResult(response.optJSONObject("result"));
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
