/*
 * Shared base for payload types that serialize to a JSON ext object. It lets callers attach extra
 * key/value pairs, which each subclass merges into its JSON after writing its own fields.
 */
package com.evtanix.imsdk.protocol;

import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractBaseMessageExtPayload implements MessagePayload {
    public static final String PAYLOAD_KEY_LOCAL_PATH = "localPath";
    public static final String PAYLOAD_KEY_FILE_NAME = "filename";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Object> extPairs;
    /**
     * Set to the runtime subclass name, e.g. AudioPayload, and used as a prefix in log lines.
     */
    protected String TAG;

    public AbstractBaseMessageExtPayload() {
        this.TAG = "";
        this.TAG = getClass().getSimpleName();
    }

    /**
     * Copies each non-null pair into jsonObject; a null or empty map adds nothing. JSONObject.put
     * replaces an existing key and subclasses call this last, so a pair named like a built-in
     * field, e.g. size, overrides that field. Null values are skipped with a debug log.
     */
    public void addExtDataToJsonObj(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 101697, new Class[]{JSONObject.class}, Void.TYPE).isSupported || jsonObject == null) {
            return;
        }
        if (this.extPairs != null && this.extPairs.size() != 0) {
            for (Map.Entry<String, Object> entry : this.extPairs.entrySet()) {
                if (entry.getValue() != null) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } else {
                    HXIMLogger.get().debug(this.TAG + " ------->addExtDataToJsonObj:" + entry.getValue() + " is null>error!", null);
                }
            }
        }
    }

    /**
     * Keeps the caller's map by reference, so later edits to it appear in the next ext output.
     */
    public void setExtPairs(Map<String, Object> map) {
        this.extPairs = map;
    }
}
