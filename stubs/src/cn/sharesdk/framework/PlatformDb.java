/*
 * Stand-in for ShareSDK's PlatformDb: a platform's signed-in account (user id and token), kept in
 * the app's preferences as the real SDK keeps it.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(String platformName) {
        prefs = ShareSDK.context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    void putAccount(String userId, String token) {
        prefs.edit().putString("userId", userId).putString("token", token).apply();
    }

    void removeAccount() {
        prefs.edit().remove("userId").remove("token").apply();
    }

    /** This device's local account id on the platform: made once, kept across sign-ins. */
    String localUserId() {
        String id = prefs.getString("localUserId", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("localUserId", id).apply();
        }
        return id;
    }
}
