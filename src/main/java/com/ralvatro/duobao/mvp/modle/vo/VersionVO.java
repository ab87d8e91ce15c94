/*
 * Holds a version-check reply as four plain Strings: a version code and name, a lowest version
 * code, and a download address. Because the codes are Strings, comparing them directly orders them
 * as text, so "10" sorts before "9"; parse them to numbers before comparing.
 */
package com.ralvatro.duobao.mvp.modle.vo;

/**
 * 版本检查返回；versionCode、lowestVersionCode 为数字字符串
 */
public class VersionVO {
    private String versionCode;
    private String versionName;
    /**
     * Null until set; parsing a null or non-numeric value throws NumberFormatException.
     */
    private String lowestVersionCode;
    private String downUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getLowestVersionCode() {
        return lowestVersionCode;
    }

    public void setLowestVersionCode(String lowestVersionCode) {
        this.lowestVersionCode = lowestVersionCode;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
