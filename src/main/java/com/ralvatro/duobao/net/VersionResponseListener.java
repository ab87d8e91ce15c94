/*
 * Parses the version-check reply with Gson and stores the version info in AppConfig. When the
 * server's version code is higher than the installed one, asks the owning AppUpdater to show its
 * update dialog. Otherwise a manual check shows an up-to-date toast.
 */
package com.ralvatro.duobao.net;

import com.android.volley.Response;
import com.ralvatro.duobao.mvp.modle.vo.DataBean;
import com.ralvatro.duobao.mvp.modle.vo.VersionVO;
import com.ralvatro.duobao.store.AppConfig;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.LogUtil;
import com.ralvatro.duobao.utils.TypeUtils;
import com.ralvatro.duobao.utils.VersionUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseListener implements Response.Listener {

    final AppUpdater owner;

    VersionResponseListener(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((JSONObject) o);
    }

    public void handleResponse(JSONObject response) {
        try {
            // getString throws JSONException when the reply has no "response" key; the catch then
            // skips the update logic, but the check is still marked done below.
            String jsonString = response.getString("response");
            LogUtil.d("update",jsonString);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            DataBean<VersionVO> dataBean = gson.fromJson(jsonString, TypeUtils.newParameterizedType(DataBean.class, VersionVO.class));
            // Any status other than "000000", including null, is handled the same way as being
            // current.
            if ("000000".equals(dataBean.getStatus())) {
                VersionVO versionVO = dataBean.getResult();
                AppConfig.versionInfo = versionVO;
                // Codes are compared as doubles: installed 12 against server "13" gives 12 < 13.0,
                // so the dialog appears.
                double versionCode = Double.parseDouble(versionVO.getVersionCode());
                //比较版本号
                if (VersionUtils.getVersionInfo(owner.context).getVersionCode() < versionCode) {
                    owner.showUpdateDialog(versionVO);
                } else {
                    if (owner.manualCheck) {
                        CommonUtils.showToast(owner.context, "已是最新版本!");
                    }
                }
            } else {
                if (owner.manualCheck) {
                    CommonUtils.showToast(owner.context, "已是最新版本!");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a normal pass or a caught JSONException.
        AppConfig.updateChecked = true;
    }
}
