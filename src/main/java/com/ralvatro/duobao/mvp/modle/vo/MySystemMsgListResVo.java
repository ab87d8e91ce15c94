/*
 * Holds the system-message entry response, a message count and a message list, both public and
 * also exposed through accessors.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 系统消息入口返回
 */
public class MySystemMsgListResVo implements Serializable{
    /**
     * Stored separately from systemMsgList's size, and nothing here keeps the two in step.
     */
    public int systemMsgCount;
    /**
     * Serializing this object also serializes the list and each element, so the element type must
     * be Serializable too.
     */
    public ArrayList<MySystemMsgVO> systemMsgList;

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }

    public ArrayList<MySystemMsgVO> getSystemMsgList() {
        return systemMsgList;
    }

    public void setSystemMsgList(ArrayList<MySystemMsgVO> systemMsgList) {
        this.systemMsgList = systemMsgList;
    }
}
