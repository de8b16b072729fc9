/*
 * Represents one call command and converts it between JSON and fields. parsePayload reads received
 * JSON text into a new instance, using the org.json opt getters so absent keys become defaults.
 * getExt writes the fields back, skipping those still at their unset values, then passes the
 * object to the inherited addExtDataToJsonObj. parsePayload, getExt and toString first ask
 * PatchProxy for a result and, when it reports isSupported, return that result and skip their own
 * body.
 */
package com.evtanix.imsdk.calllib.message;

import com.evtanix.imsdk.protocol.AbstractBaseMessageExtPayload;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TelCallPayload extends AbstractBaseMessageExtPayload {
    public static final String CALL_PAYLOAD_TYPE = "call-cmd";

    /**
     * Keys shared by parsePayload and getExt; changing one alters both the read and the written
     * format.
     */
    private static final String CALL_PAYLOAD_KEY_TYPE = "msgType";
    private static final String CALL_PAYLOAD_KEY_CALLID = "callId";
    private static final String CALL_PAYLOAD_KEY_REASON = "reason";
    private static final String CALL_PAYLOAD_KEY_USER_DATA = "userData";
    private static final String CALL_PAYLOAD_KEY_ENABLE = "enable";
    private static final String CALL_PAYLOAD_KEY_MEDIA_TYPE = "mediaType";

    public static ChangeQuickRedirect changeQuickRedirect;

    private String type;        // 类型
    private String callId;      // callid
    private int reason = 0;     // 结束原因, 0时不写入
    private int userData = 0;   // 大于0时才写入
    private int enable = -1;       // 音视频状态, 默认值-1为不处理
    /**
     * After a successful parse this is never null, because valueToEnum turns a missing code into
     * AUDIO; getExt omits the key only when it is null.
     */
    private CallMediaType mediaType = null; //音频还是视频类型

    /**
     * On malformed text it still returns the instance: the constructor's JSONException is printed
     * and the payload keeps its defaults (type and callId null, enable -1, mediaType null). A
     * missing reason or userData reads as 0, which getExt later omits.
     */
    public static TelCallPayload parsePayload(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 100800,
                new Class[]{String.class}, TelCallPayload.class);
        if (result.isSupported) {
            return (TelCallPayload) result.result;
        }
        TelCallPayload payload = new TelCallPayload();
        try {
            JSONObject jsonObject = new JSONObject(data);
            payload.setType(jsonObject.optString(CALL_PAYLOAD_KEY_TYPE));
            payload.setCallId(jsonObject.optString(CALL_PAYLOAD_KEY_CALLID));
            payload.setReason(jsonObject.optInt(CALL_PAYLOAD_KEY_REASON));
            payload.setUserData(jsonObject.optInt(CALL_PAYLOAD_KEY_USER_DATA));
            // A missing "enable" keeps the -1 default, so a parsed payload does not
            // re-serialize it.
            payload.setEnable(jsonObject.optInt(CALL_PAYLOAD_KEY_ENABLE, -1));
            // Example: JSON without mediaType yields AUDIO, so getExt on the parsed payload writes
            // mediaType 1.
            payload.setMediaType(CallMediaType.valueToEnum(jsonObject.optInt(CALL_PAYLOAD_KEY_MEDIA_TYPE)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Argument order is callId, then type. userData stays 0, enable -1 and mediaType null, so
     * getExt leaves them out until they are set.
     */
    public TelCallPayload(String callId, String type, int reason) {
        this.callId = callId;
        this.type = type;
        this.reason = reason;
    }

    public TelCallPayload() {
    }

    @Override
    public String getMtype() {
        return CALL_PAYLOAD_TYPE;
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserData() {
        return userData;
    }

    public void setUserData(int userData) {
        this.userData = userData;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }

    public CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Example: type "hangup", callId "c1", reason 3, userData 0, enable -1 and mediaType VIDEO
     * give {"msgType":"hangup","callId":"c1","reason":3,"mediaType":2}.
     */
    @Override
    public JSONObject getExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100799,
                new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject payloadObj = new JSONObject();
        try {
            // A null type or callId is only logged; its key is left out and the partial object is
            // still returned.
            if (type != null) {
                payloadObj.put(CALL_PAYLOAD_KEY_TYPE, type);
            } else {
                HXIMLogger.get().error(TAG+" ------->getExt:url is null>error!", null);
            }
            if (callId != null) {
                payloadObj.put(CALL_PAYLOAD_KEY_CALLID, callId);
            } else{
                HXIMLogger.get().error(TAG+" ------->getExt:callId is null>error!", null);
            }
            // A zero reason is never sent, while negative reasons are; userData must be above 0
            // and enable at least 0, so the -1 default is skipped.
            if (reason != 0) {
                payloadObj.put(CALL_PAYLOAD_KEY_REASON, reason);
            }
            if (userData > 0) {
                payloadObj.put(CALL_PAYLOAD_KEY_USER_DATA, userData);
            }
            if (enable >= 0) {
                payloadObj.put(CALL_PAYLOAD_KEY_ENABLE, enable);
            }
            if (mediaType != null) {
                payloadObj.put(CALL_PAYLOAD_KEY_MEDIA_TYPE, mediaType.getValue());
            }
            addExtDataToJsonObj(payloadObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payloadObj;
    }


    /**
     * mediaType prints as its code, or 0 when null; enable is not shown.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100801,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CallPayload{" +
                "type='" + type + '\'' +
                ", callId='" + callId + '\'' +
                ", reason=" + reason +
                ", userData=" + userData +
                " mediaType="+(mediaType != null ? mediaType.getValue() : 0)+
                '}';
    }
}
