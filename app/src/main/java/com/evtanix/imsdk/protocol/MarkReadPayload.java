/*
 * Builds the JSON ext for a markread message naming message ids, an rid and a conversation type.
 * Each is written under a key held in a static field. The class implements MessagePayload
 * directly, so no extension pairs are merged.
 */
package com.evtanix.imsdk.protocol;

import android.text.TextUtils;

import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkReadPayload implements MessagePayload {
    /**
     * These key fields are static but not final, so reassigning one changes the key that every
     * instance writes from then on.
     */
    public static String PAYLOAD_KEY_MSGIDS = "msgids";
    public static String PAYLOAD_KEY_RID = "rid";
    public static String PAYLOAD_KEY_CONVERSATION_TYPE = "ctype";
    /**
     * Separator constant for ids. This class writes msgIds exactly as passed and neither splits
     * nor joins it.
     */
    public static final String MSG_ID_SPLIT = "|";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msgIds;
    private String mConversationType;
    private String rid;

    public MarkReadPayload(String msgIds, String rid, String conversationType) {
        this.msgIds = msgIds;
        this.rid = rid;
        this.mConversationType = conversationType;
    }

    @Override
    public String getContent() {
        // Markread messages carry no text body.
        return "";
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101705, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // msgIds is written whenever non-null, even when empty, while rid and ctype below need
            // a non-empty value. E.g. msgIds "a|b", rid "r1" and an empty type give
            // {"msgids":"a|b","rid":"r1"}.
            if (this.msgIds != null) {
                jsonObject.put(PAYLOAD_KEY_MSGIDS, this.msgIds);
            }

            if (!TextUtils.isEmpty(rid)) {
                jsonObject.put(PAYLOAD_KEY_RID, this.rid);
            }

            if (!TextUtils.isEmpty(mConversationType)) {
                jsonObject.put(PAYLOAD_KEY_CONVERSATION_TYPE, this.mConversationType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getMtype() {
        return "markread";
    }

    @Override
    public boolean isSensitive() {
        return false;
    }
}
