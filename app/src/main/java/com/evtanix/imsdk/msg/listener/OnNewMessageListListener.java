/*
 * New-message listener that also receives a whole list of history messages in one call.
 */
package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.Message;

import java.util.List;

public interface OnNewMessageListListener extends OnNewMessageListener {
    /**
     * 处理消息历史列表消息
     */
    void onMessageHistoryList(List<Message> messageList);

}
