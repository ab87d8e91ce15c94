/*
 * Static, process-wide update state; every field starts as null or false.
 */
package com.ralvatro.duobao.store;

import com.ralvatro.duobao.mvp.modle.vo.VersionVO;

public class AppConfig  {
    public static String updateMessage=null;
    public static VersionVO versionInfo = null;
    public static boolean updateChecked = false;
}
