package com.ralvatro.duobao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本工具类: reads the installed version from the PackageManager.
 */
public class VersionUtils {

    public static VersionInfo getVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new VersionInfo(info.versionCode, info.versionName == null ? "" : info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; this does not happen.
            throw new IllegalStateException(e);
        }
    }
}
