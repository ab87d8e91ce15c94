package com.ralvatro.duobao.mvp.modle.request;

public interface SystemMsgRequest {

    /**
     * 清空系统消息
     * @param userId
     */
    void clearMessages(String userId);

    /**
     * 获取系统消息列表
     * @param userId
     * @param page
     * @param pageSize
     */
    void loadSystemMsgs(String userId, String page, String pageSize);

    /**
     * 更新消息状态
     * @param msgId
     */
    void updateMsgStatus(String msgId);

}
