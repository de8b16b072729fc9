package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.Message;

/**
 * Callbacks for newly received messages, plus an intercept hook that returns a boolean.
 */
public interface OnNewMessageListener {
    /**
     * 收到新消息
     *
     * @param message Message 新收到的消息
     */
    void onNewMessage(Message message);

    /**
     * 消息拦截器
     */
    boolean onMessageIntercept(Message msg);
}
