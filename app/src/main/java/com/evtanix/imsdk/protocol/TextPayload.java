/*
 * Plain text message payload with mtype "txt" and content and a sensitivity flag fixed at
 * construction; getExt echoes the flag into the extension JSON.
 */
package com.evtanix.imsdk.protocol;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TextPayload extends AbstractBaseMessageExtPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String content = "";

    private boolean isSensitive = false;

    public TextPayload(String content, boolean isSensitive) {
        this.content = content;
        this.isSensitive = isSensitive;
    }

    @Override
    public String getMtype() {
        return "txt";
    }

    @Override
    public String getContent() {

        return content;
    }

    @Override
    public boolean isSensitive() {
        return isSensitive;
    }

    @Override
    public JSONObject getExt() {
        // A supported PatchProxy hook replaces the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101709, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // The flag is always present and is sent as the string "1" or "0", not as a JSON
            // boolean; addExtDataToJsonObj then adds to the same object.
            object.put("isSensitive", isSensitive()?"1":"0");
            addExtDataToJsonObj(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
