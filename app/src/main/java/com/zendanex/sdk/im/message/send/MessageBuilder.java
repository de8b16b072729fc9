/*
 * Builds an outgoing Message and stamps it with the local user's id and display name, taken from
 * the room store.
 */
package com.zendanex.sdk.im.message.send;

import com.zendanex.sdk.im.message.entity.Message;
import com.zendanex.sdk.memory.RoomStoreMemory;

import org.zendanex.droid.lib.model.Me;

/**
 * 发送消息构建类
 */
public class MessageBuilder {

    /**
     * 构建发送消息对象
     *
     * @param type       消息类型
     * @param msgContent 消息内容
     * @param time       消息时间
     * @return 消息对象
     */
    public static Message build(String type, String msgContent, long time) {
        Message message = new Message();
        message.setType(type);
        message.setContent(msgContent);
        String myId = null;
        String myName = null;
        // With no Me stored, the id and the name both stay null.
        Me me = RoomStoreMemory.getInstance().getMe();
        if (me != null) {
            myId = me.getId();
            myName = me.getDisplayName();
        }
        // The id is the time followed by the user id. For example, time 1000 and id "a1" give
        // "1000a1"; with no Me it ends in "null".
        message.setMessageId(time + myId);
        message.setSenderCode(myId);
        message.setSenderName(myName);
        message.setUserAttr(2);
        // Direction keeps the Message default of 1, the send direction.
        message.setTime(time);
        return message;
    }
}
