/*
 * Converts a wrapper JSON object whose "jsonStr" field holds a message as JSON text into a Message
 * via PayloadBuilder, tagging it with the caller's self code.
 */
package com.evtanix.imsdk.http.parse;

import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser extends BaseParser<Message> {

    private static final String MESSAGE_JSON_STRING_KEY = "jsonStr";

    public static ChangeQuickRedirect changeQuickRedirect;

    public MessageParser(String selfCode) {
        super(selfCode);
    }

    @Override
    public Message parse(JSONObject jsonObj) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 101035, new Class[]{JSONObject.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        } else {
            Message msg = null;
            // Every failure, including a missing jsonStr or a conversion error, is printed and
            // turned into a null result, so callers get null rather than a JSONException.
            try {
                String messageJsonString = jsonObj.getString(MESSAGE_JSON_STRING_KEY);
                msg = PayloadBuilder.toMessage(messageJsonString);
                // The uid is the self code given to the constructor, not a value from the JSON.
                msg.setUid(mSelfCode);
            } catch (Exception e) {
                e.printStackTrace();
                msg = null;
            }
            return msg;
        }
    }
}
