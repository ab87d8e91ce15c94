/*
 * Response holder for one int count of unread system messages; it stays 0 until the setter assigns
 * it.
 */
package com.ralvatro.duobao.mvp.modle.vo;

/**
 * 未读消息条数
 */
public class UnreadMsgCountVo {
    private int systemMsgCount;

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }
}
