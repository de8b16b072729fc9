/*
 * Wraps a JSON response body and answers the Result queries by probing lists of candidate key
 * names in order, so responses that name their status, message and data fields differently can
 * share one parser. The code, message and data lookups each use the first listed key present in
 * the object. Success means the code found that way is in the success list. An optional second key
 * list, set through setDataKeys, is passed to a nested lookup on the data text.
 */
package com.evtanix.b2c.android.common_video_lib.network.results;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 逻辑结果对象
 */
public class SimpleResult implements Result {

    /**
     * Patch hook: when a patch installed here supports a method, that method's PatchProxy check
     * returns the patch's result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_SUCCESS_CODE = 0;
    private static final int DEFAULT_ERROR_CODE = -1;
    private static final String DEFAULT_STRING = "";
    /**
     * Probed in order, so for a body holding both "code" and "status_code", status_code wins
     * because it is listed first.
     */
    private static final String[] STATUS_CODE_KEYS = {"status_code", "errorCode", "errorcode", "code", "error_code"};
    private static final String[] STATUS_MSG_KEYS = {"status_msg", "errorMsg", "errormsg", "msg", "error_msg"};
    private static final String[] DATA_KEYS = {"data", "result"};
    /**
     * Only 0 counts as success; a missing or non-numeric code reads as -1 and therefore fails.
     */
    private static final int[] SUCCESS_CODES = {0};

    @NonNull
    private final JSONObject json;

    /**
     * Stays null unless setDataKeys was called; it is passed unchanged to the nested lookup in
     * data().
     */
    private String[] dataKeys;

    public SimpleResult(String dataJson) {
        this.json = JsonUtils.toJsonObject(dataJson);
    }

    @Override
    public String getStatusMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47127, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] statusMsgKeys = getStatusMsgKeys();
        for (String key : statusMsgKeys) {
            // has() is used, not a non-empty check, so the first present key decides even when its
            // value is empty, and later keys are not tried.
            if (key != null && this.json.has(key)) {
                return this.json.optString(key, "");
            }
        }

        return "";
    }

    @Override
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47129, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Goes through getStatusCode, so a patched or overridden code lookup also changes this
        // result.
        int statusCode = getStatusCode();
        for (int successCode : SUCCESS_CODES) {
            if (successCode == statusCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getStatusCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47126, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        String[] statusCodeKeys = getStatusCodeKeys();
        for (String key : statusCodeKeys) {
            if (key != null && this.json.has(key)) {
                // optInt falls back to -1 when the value cannot be read as a number;
                // {"code":"abc"} gives -1, the same as a missing key.
                return this.json.optInt(key, -1);
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String data() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47128, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (String key : getDataKeys()) {
            if (key != null && this.json.has(key)) {
                // optString turns a nested object into its JSON text, which is then searched with
                // dataKeys; for {"data":{"id":5}} the text {"id":5} is passed on.
                String nestedString = JsonUtils.getNestedString(this.json.optString(key), this.dataKeys);
                // Trims a found value but keeps a null from the nested lookup; null is also
                // returned when no data key is present at all.
                return nestedString != null ? nestedString.trim() : nestedString;
            }
        }
        return null;
    }

    @NonNull
    public String[] getStatusCodeKeys() {
        return STATUS_CODE_KEYS;
    }

    @NonNull
    public String[] getStatusMsgKeys() {
        return STATUS_MSG_KEYS;
    }

    @NonNull
    public String[] getDataKeys() {
        return DATA_KEYS;
    }

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public SimpleResult setDataKeys(String... strArr) {
        this.dataKeys = strArr;
        return this;
    }
}
