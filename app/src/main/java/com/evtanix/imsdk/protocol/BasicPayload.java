/*
 * Generic payload whose type string and content come from the caller. Its ext is built straight
 * from a caller-supplied map, without the base class's extension merging.
 */
package com.evtanix.imsdk.protocol;

import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicPayload implements MessagePayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    private String type;
    /**
     * Kept by reference; its entries become the ext JSON on each getExt call.
     */
    private Map<String, Object> extensionMap;
    private String ext;

    public BasicPayload(String content, String type, Map<String, Object> extensionMap) {
        this.content = content;
        this.type = type;
        this.extensionMap = extensionMap;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101699, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Returns null, not an empty object, when no map was given, so callers must handle a null
        // ext.
        if (this.extensionMap == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : this.extensionMap.entrySet()) {
                // Values go in as they are. org.json's put removes the key when the value is null,
                // so null entries vanish from the output.
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getMtype() {
        // Mtype follows the type field, so setType changes what this payload reports.
        return this.type;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setExt(String str) {
        this.ext = str;
    }

    public void setType(String str) {
        this.type = str;
    }
}
