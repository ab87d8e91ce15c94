/*
 * When the version check fails, only marks the check as done in AppConfig; no dialog or toast
 * appears, even for a manual check.
 */
package com.ralvatro.duobao.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.duobao.store.AppConfig;

class VersionErrorListener implements Response.ErrorListener {

    final AppUpdater owner;

    VersionErrorListener(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppConfig.updateChecked = true;
    }
}
