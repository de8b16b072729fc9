package com.zendanex.sdk.im.message.entity;

import android.text.TextUtils;

import com.zendanex.sdk.memory.RoomStoreMemory;

import org.zendanex.droid.lib.model.Me;

/**
 * 该类封装了消息基本信息，会议内部收发消息均使用该类
 */
public class Message {

    /**
     * Type is a free-form string; these three are the values the SDK itself uses, and a parsed
     * message with no type becomes TYPE_TEXT.
     */
    public static final String TYPE_TEXT = "txt";
    public static final String TYPE_IMAGE = "img";
    public static final String TYPE_FILE = "file";

    /**
     * These states are not stored in this class, so they describe sending progress tracked
     * elsewhere.
     */
    public static final int STATE_UNSENT = 0;   // 消息未发
    public static final int STATE_SENDING = 1;  // 消息发送中
    public static final int STATE_SENT = 2;     // 消息已发送完成
    public static final int STATE_FAILED = 3;   // 消息发送失败

    private String messageId;   // 消息ID
    private String type;        // 消息类型
    private String content;     // 消息内容
    private String senderCode;  // 发送者id
    /**
     * Defaults to 1, so a message built locally counts as sent unless setDirection changes it;
     * parsed messages are set to 2.
     */
    private int direction = 1; // 发送1， 接收2
    private String senderName;  // 发送者名字
    private int userAttr;       // 用户属性
    /**
     * Milliseconds; for built messages this same value also forms the start of the message ID.
     */
    private long time;          // 消息时间戳， ms

    public String getContent() {
        return this.content;
    }

    public String getMessageId() {
        return this.messageId;
    }

    /**
     * 获取发送者id
     *
     * @return 发送者id
     */
    public String getSenderCode() {
        return this.senderCode;
    }

    /**
     * 获取消息方向
     *
     * @return 消息方向，1发送，2接收
     */
    public int getDirection() {
        return this.direction;
    }

    /**
     * 获取发送者名称
     *
     * @return 发送者名称
     */
    public String getSenderName() {
        return this.senderName;
    }

    /**
     * 获取消息时间戳
     *
     * @return 消息时间戳
     */
    public long getTime() {
        return this.time;
    }

    /**
     * 获取消息类型
     *
     * @return 消息类型
     */
    public String getType() {
        return this.type;
    }

    /**
     * 获取用户类型
     *
     * @return 用户类型
     */
    public int getUserAttr() {
        return this.userAttr;
    }

    /**
     * 判断消息是否来自别人
     *
     * @return true：是别人发的
     */
    public boolean isFromOther() {
        // Reads the shared room store on every call, so the result follows whoever is the current
        // local user at that moment.
        Me me = RoomStoreMemory.getInstance().getMe();
        if (me == null) {
            // With no local user known, every message is treated as our own rather than another
            // person's.
            return false;
        }
        String peerId = me.getId();
        // An empty or null local ID also yields false, and a null senderCode with a non-empty
        // local ID counts as from someone else.
        return !TextUtils.isEmpty(peerId) && !peerId.equals(this.senderCode);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * 设置发送者id
     *
     * @param senderCode 发送者id
     */
    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    /**
     * 设置消息方向
     *
     * @param direction 发送1，接收2
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * 设置发送者名字
     *
     * @param senderName 发送者名字
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * 设置消息时间戳
     *
     * @param time 消息时间戳
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 设置消息类型
     *
     * @param type 消息类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置用户类型
     *
     * @param userAttr 用户类型
     */
    public void setUserAttr(int userAttr) {
        this.userAttr = userAttr;
    }
}
