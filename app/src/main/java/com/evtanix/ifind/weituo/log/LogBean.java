/*
 * Trade log record made of a type code, a qsId and a text content, converted to and from a
 * JSONObject under the keys type, qsId and content.
 */
package com.evtanix.ifind.weituo.log;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易日志Bean
 */
public class LogBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_TYPE = "type";
    private static final String KEY_QS_ID = "qsId";
    private static final String KEY_CONTENT = "content";

    public static class Type {
        public static final int NONE = 0x00;
        /**
         * The category sits in bits 4 to 7, leaving the low four bits for a subcode: TRADE_RESULT
         * is 0x50 | 0x04 = 0x54, inside TRADE's category.
         */
        public static final int INFO = 0x01 << 4;
        public static final int WARNING = 0x02 << 4;
        public static final int ERROR = 0x03 << 4;
        public static final int TRADE = 0x05 << 4;
        public static final int TRADE_RESULT = 0x05 << 4 | 0x04;
        public static final int ORDER = 0x06 << 4;
        public static final int ACCOUNT = 0x07 << 4;
    }

    /**
     * A bean built with new keeps NONE until a type is set.
     */
    public int type = Type.NONE;
    public int qsId;
    public String content;

    public static LogBean fromJson(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 94735, new Class[]{JSONObject.class}, LogBean.class);
        if (result.isSupported) {
            return (LogBean) result.result;
        }
        LogBean log = null;
        // A null argument gives null, so callers must check; missing keys don't throw but take the
        // defaults of optInt and optString.
        if (json != null) {
            log = new LogBean();
            log.type = json.optInt(KEY_TYPE);
            log.qsId = json.optInt(KEY_QS_ID);
            log.content = json.optString(KEY_CONTENT);
        }
        return log;
    }

    public JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94736, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        // On a JSONException the error is only logged, and the object built so far is still
        // returned.
        try {
            json.put(KEY_TYPE, type);
            json.put(KEY_QS_ID, qsId);
            json.put(KEY_CONTENT, content);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return json;
    }

}
