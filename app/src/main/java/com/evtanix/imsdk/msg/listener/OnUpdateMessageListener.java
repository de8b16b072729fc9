/*
 * Callback for modified messages, paired with a per-message boolean interceptor check.
 */
package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.Message;

public interface OnUpdateMessageListener {
    /**
     * 消息修改监听
     *
     * @param message 修改后的消息对象
     */
    void onUpdateMessage(Message message);


    /**
     * 消息拦截器
     */
    boolean onMessageIntercept(Message msg);
}
