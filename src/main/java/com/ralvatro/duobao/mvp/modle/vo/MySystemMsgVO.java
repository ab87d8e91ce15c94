/*
 * Serializable bean for one system message: its id, text, creation time, a read flag held as an
 * int, and a nested Message naming what the message links to. Both the outer class and Message
 * implement Serializable. Without that, Java serialization of a message whose nested Message is
 * non-null would throw NotSerializableException.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

/**
 * 系统消息（isRead 0 为未读）
 */
public class MySystemMsgVO implements Serializable {
    private String id;
    private String content;
    private String createTime;
    /**
     * Held as an int rather than a boolean, so an unread check compares the value with 0.
     */
    private int isRead;
    /**
     * No initializer, so getMessage returns null until a Message is set.
     */
    private Message message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * What the message points at. type: 1 goods period, 2 and 4 winning records, 3 order tracking,
     * 5 red packets, 6 web page.
     */
    public static class Message implements Serializable {
        /**
         * Plain int code from the list above; a value outside that list is stored as it arrives.
         */
        private int type;
        private String periodNo;
        private String orderNo;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPeriodNo() {
            return periodNo;
        }

        public void setPeriodNo(String periodNo) {
            this.periodNo = periodNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
