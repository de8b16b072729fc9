/*
 * Carries call signalling (call id, type, reason and user data) as the JSON ext of a call message.
 * It also parses the same keys back from a JSON string, so getExt output fed to parsePayload
 * recovers the fields that were written.
 */
package com.evtanix.imsdk.protocol;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPayload extends AbstractBaseMessageExtPayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Named values for userData. getExt writes only values above zero, so 0 travels as an absent
     * key and reads back as the default 0.
     */
    public static final int USER_DATA_INVIITE_VOICE_CALL = 0;
    public static final int USER_DATA_INVITE_VIDEO_CALL = 1;
    public static final String CALL_PAYLOAD_KEY_CALLID = "callId";
    public static final String CALL_PAYLOAD_KEY_TYPE = "type";
    public static final String CALL_PAYLOAD_KEY_REASON = "reason";
    /**
     * The key ends in a space, and both getExt and parsePayload use it that way. A peer must send
     * the key with that trailing space for the value to be read.
     */
    public static final String CALL_PAYLOAD_KEY_USER_DATA = "userData ";
    private String type;
    private String callId;
    /**
     * Zero is the default and stands for absent: getExt omits reason when it is 0.
     */
    private int reason = 0;
    private int userData = 0;

    public CallPayload(String callId, String type, int reason) {
        this.callId = callId;
        this.type = type;
        this.reason = reason;
    }

    /**
     * Starts from an empty payload and fills only the keys present; missing keys keep null or 0.
     * Malformed JSON or a wrong value type is printed, and the fields set so far are kept. A
     * payload object is returned either way unless a patch returns its own.
     */
    public static CallPayload parsePayload(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 101701, new Class[]{String.class}, CallPayload.class);
        if (proxy.isSupported) {
            return (CallPayload) proxy.result;
        }
        CallPayload payload = new CallPayload();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("type")) {
                payload.setType(jSONObject.getString("type"));
            }

            if (jSONObject.has("callId")) {
                payload.setCallId(jSONObject.getString("callId"));
            }

            if (jSONObject.has("reason")) {
                payload.setReason(jSONObject.getInt("reason"));
            }

            if (jSONObject.has("userData ")) {
                payload.setUserData(jSONObject.getInt("userData "));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    public String getCallId() {
        return this.callId;
    }

    @Override
    public String getContent() {
        // Call messages carry no text body; all data lives in the ext.
        return "";
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101700, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A null type or callId is logged at error level and left out, and the call still
            // serializes.
            if (this.type != null) {
                jsonObject.put("type", this.type);
            } else {
                HXIMLogger.get().error(this.TAG + " ------->getExt:url is null>error!", null);
            }

            if (this.callId != null) {
                jsonObject.put("callId", this.callId);
            } else {
                HXIMLogger.get().error(this.TAG + " ------->getExt:callId is null>error!", null);
            }

            // Example: reason 2 and userData 1 add "reason":2 and "userData ":1; reason 0 and
            // userData 0 add neither key.
            if (this.reason != 0) {
                jsonObject.put("reason", this.reason);
            }

            if (this.userData > 0) {
                jsonObject.put("userData ", this.userData);
            }
            // Extension pairs are merged last and can override any of the keys above.
            addExtDataToJsonObj(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public int getReason() {
        return this.reason;
    }

    public String getType() {
        return this.type;
    }

    public int getUserData() {
        return this.userData;
    }

    @Override
    public String getMtype() {
        return "call";
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    public void setCallId(String str) {
        this.callId = str;
    }

    public void setReason(int i) {
        this.reason = i;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUserData(int i) {
        this.userData = i;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101702, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "CallPayload{type='" + this.type + "', callId='" + this.callId + "', reason=" + this.reason + ", userData=" + this.userData + '}';
    }

    /**
     * Used by parsePayload; all fields stay null or zero until the setters run.
     */
    public CallPayload() {
    }
}
