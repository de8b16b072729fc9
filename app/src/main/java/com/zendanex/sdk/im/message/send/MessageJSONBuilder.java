/*
 * Serializes a Message under the keys MessageParser reads: id, type, content, scode, sname, ua and
 * time. Direction is not written.
 */
package com.zendanex.sdk.im.message.send;

import com.zendanex.sdk.im.message.entity.Message;
import com.zendanex.sdk.util.StackTrace2StringUtil;

import org.json.JSONObject;
import org.zendanex.droid.Logger;

/**
 * 将消息转换为JSON的构建类 ，会议内部使用，业务层不用使用
 */
public class MessageJSONBuilder {

    private static final String TAG = "MessageJSONBuilder";

    public static JSONObject buildJson(Message message) {
        // Null input is logged and returns null, not an empty object.
        if (message == null) {
            Logger.e(TAG, "buildMessage() message is null>error!");
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", message.getMessageId());
            jsonObject.put("type", message.getType());
            jsonObject.put("content", message.getContent());
            // On Android, JSONObject.put with a null value removes the key. So a sender code left
            // null by MessageBuilder leaves scode out of the JSON.
            jsonObject.put("scode", message.getSenderCode());
            jsonObject.put("sname", message.getSenderName());
            jsonObject.put("ua", message.getUserAttr());
            jsonObject.put("time", message.getTime());
        } catch (Exception e) {
            Logger.e(TAG, StackTrace2StringUtil.getStackTraceString(e));
        }
        // If a put throws, the object filled so far is returned, not null.
        return jsonObject;
    }
}
