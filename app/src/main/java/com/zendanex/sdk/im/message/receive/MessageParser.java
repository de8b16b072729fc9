/*
 * Converts a received JSON object into a receive-direction Message. Messages whose sender code
 * equals the local user's id are dropped.
 */
package com.zendanex.sdk.im.message.receive;

import android.text.TextUtils;

import com.zendanex.sdk.im.message.entity.Message;
import com.zendanex.sdk.memory.RoomStoreMemory;
import com.zendanex.sdk.util.StackTrace2StringUtil;

import org.json.JSONObject;
import org.zendanex.droid.Logger;

/**
 * SDK收到的json格式消息解析类 ，会议内部使用，业务层不用使用
 */
public class MessageParser {

    private static final String TAG = "MessageParser";

    public static Message parse(JSONObject messageJson) {
        if (messageJson == null) {
            Logger.e(TAG, "parse() jsonObject is null>error!");
            return null;
        }
        Message message = null;
        try {
            // optString gives "" for a missing key, so a missing or empty type falls back to text.
            String type = messageJson.optString("type");
            if (TextUtils.isEmpty(type)) {
                type = Message.TYPE_TEXT;
            }
            String senderCode = messageJson.optString("scode");
            //自己发的信息看不见
            String myId = RoomStoreMemory.getInstance().getMe().getId();
            // An empty local id turns the filter off, so every message is kept. Otherwise a sender
            // code equal to the local id returns null.
            if (!TextUtils.isEmpty(myId)) {
                if (myId.equals(senderCode)) {
                    return null;
                }
            }
            // The Message is only created once the filter passes. Missing keys take the opt
            // defaults: "" for strings and 0 for ua and time.
            message = new Message();
            message.setMessageId(messageJson.optString("id"));
            message.setType(type);
            message.setContent(messageJson.optString("content"));
            message.setSenderCode(senderCode);
            message.setSenderName(messageJson.optString("sname"));
            message.setUserAttr(messageJson.optInt("ua"));
            message.setTime(messageJson.optLong("time"));
            // 2 marks the message as received; Message itself defaults to 1, the send direction.
            message.setDirection(2);// 接收方向
        } catch (Exception e) {
            Logger.e(TAG, StackTrace2StringUtil.getStackTraceString(e));
        }
        // Null comes back for null input, for the user's own message, or for an exception thrown
        // before the Message is created.
        return message;
    }
}
