package com.zendanex.sdk.listener;

import com.zendanex.sdk.im.message.entity.Message;

/**
 * 收到消息监听类
 */
public interface MessageReceiveListener {

    /**
     * 收到一条消息
     *
     * @param state   消息返回状态
     * @param message 收到的消息
     */
    void onMessageReceived(int state, Message message);
}
