/*
 * Immutable pair of the installed version code and name; VersionUtils builds it from PackageInfo,
 * giving an empty name when none is set.
 */
package com.ralvatro.duobao.utils;

/**
 * The installed app's version code and name.
 */
public class VersionInfo {

    private final int versionCode;
    private final String versionName;

    public VersionInfo(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
