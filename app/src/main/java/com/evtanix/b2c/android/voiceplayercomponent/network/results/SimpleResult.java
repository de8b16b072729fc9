/*
 * Wraps a JSON response and derives success, message, code and payload from it, looking up fields
 * through overridable key getters so subclasses can rename them. Status keys take priority over
 * the plain "code" and "msg" keys. A null JSON object or an absent field falls back to code -1 or
 * the localized default message. data() reads the payload field as a string, passes it with the
 * path set by withDataPath to JsonUtils.getString, and trims the result.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network.results;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.utils.JsonUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;

import org.json.JSONObject;

/**
 * simple network result handler
 */
public class SimpleResult implements Result {
    /**
     * Both 1 and 0 count as success in isSuccess. Any other code, including the -1 default, counts
     * as failure.
     */
    private static final int SUCCESS_CODE = 1;
    private static final int OK_CODE = 0;
    private static final int DEFAULT_ERROR_CODE = -1;

    private static final String MSG_KEY = "msg";
    private static final String CODE_KEY = "code";
    private static final String DATA_KEY = "data";
    private static final String STATUS_CODE_KEY = "status_code";
    private static final String STATUS_MSG_KEY = "status_msg";

    private final JSONObject json;
    /**
     * Null until withDataPath is called, and then used by every data() call.
     */
    private String[] dataPath;

    public SimpleResult(String json) {
        // The getters below treat a null json as an error result, returning -1 and the default
        // message.
        this.json = JsonUtils.toJsonObject(json);
    }

    public SimpleResult(JSONObject json) {
        this.json = json;
    }

    private String getDefaultErrorMessage() {
        return ResUtils.getString(R.string.voice_default_client_error_msg);
    }

    @NonNull
    public String getStatusMsgKey() {
        return STATUS_MSG_KEY;
    }

    @NonNull
    public String getStatusCodeKey() {
        return STATUS_CODE_KEY;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }

    @Override
    public boolean isSuccess() {
        int code = getCode();
        return code == SUCCESS_CODE || code == OK_CODE;
    }

    @Override
    public String getMessage() {
        if (json == null) {
            return getDefaultErrorMessage();
        }

        // The status key wins whenever it is present, even if "msg" also exists. For example,
        // {"status_msg":"a","msg":"b"} yields "a".
        if (json.has(getStatusMsgKey())) {
            return json
                    .optString(getStatusMsgKey(), getDefaultErrorMessage());
        } else if (json.has(getMsgKey())) {
            return json
                    .optString(getMsgKey(), getDefaultErrorMessage());
        }

        return getDefaultErrorMessage();
    }

    @Override
    public int getCode() {
        if (json == null) {
            return getDefaultErrorCode();
        }

        // For example, {"status_code":"abc"} yields -1, because optInt falls back on a non-numeric
        // value and "code" is not consulted while the status key exists.
        if (json.has(getStatusCodeKey())) {
            return json.optInt(getStatusCodeKey(), getDefaultErrorCode());
        } else if (json.has(getCodeKey())) {
            return json.optInt(getCodeKey(), getDefaultErrorCode());
        }

        return getDefaultErrorCode();
    }

    @Override
    public String data() {
        // optString returns an empty string when the data key is absent. When json is null, null
        // is passed as the source instead.
        String data = JsonUtils.getString(json == null ? null : json.optString(getDataKey()), dataPath);
        // Only a non-null result is trimmed; null is returned unchanged.
        return data != null ? data.trim() : data;
    }

    private int getDefaultErrorCode() {
        return DEFAULT_ERROR_CODE;
    }

    @NonNull
    public String getMsgKey() {
        return MSG_KEY;
    }

    @NonNull
    public String getCodeKey() {
        return CODE_KEY;
    }

    @NonNull
    public String getDataKey() {
        return DATA_KEY;
    }

    /**
     * This changes and returns the same instance, so the path applies to every later data() call
     * on that object.
     */
    public SimpleResult withDataPath(String... paths) {
        this.dataPath = paths;
        return this;
    }
}
