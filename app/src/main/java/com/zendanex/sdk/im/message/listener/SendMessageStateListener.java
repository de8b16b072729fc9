/*
 * Callback giving a sent Message and its new state as a SEND_STATE code.
 */
package com.zendanex.sdk.im.message.listener;

import com.zendanex.sdk.im.message.entity.Message;

/**
 * 发送消息状态监听类
 */
public interface SendMessageStateListener {
    int SEND_STATE_SENDING = 1;
    int SEND_STATE_SUCCESS = 2;
    int SEND_STATE_FAILURE = 3;

    void onSendStateChanged(Message message, int state);
}
