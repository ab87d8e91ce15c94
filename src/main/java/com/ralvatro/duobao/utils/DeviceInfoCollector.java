/*
 * Gathers three device strings (an OS label, the ANDROID_ID from the secure settings and the JVM's
 * http.agent property) into an immutable holder whose getters hand them back unchanged.
 */
package com.ralvatro.duobao.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts sent with every API request (Utf8JsonRequest's headers).
 */
public class DeviceInfoCollector {

    public static DeviceInfo collectDeviceInfo(Context context) {
        // Either lookup can yield null; both are replaced by "" so the holder's getters give an
        // empty string rather than null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userAgent = System.getProperty("http.agent");
        return new DeviceInfo("Android " + Build.VERSION.RELEASE,
                androidId == null ? "" : androidId,
                userAgent == null ? "" : userAgent);
    }

    public static class DeviceInfo {
        private final String platform;
        private final String clientId;
        private final String userAgent;

        /**
         * Package-private, so code outside this package gets instances only from
         * collectDeviceInfo.
         */
        DeviceInfo(String platform, String clientId, String userAgent) {
            this.platform = platform;
            this.clientId = clientId;
            this.userAgent = userAgent;
        }

        /** OS name and version, e.g. "Android 9". */
        public String getPlatform() {
            return platform;
        }

        /** The device's ANDROID_ID. */
        public String getClientId() {
            return clientId;
        }

        /** The system HTTP user agent. */
        public String getUserAgent() {
            return userAgent;
        }
    }
}
