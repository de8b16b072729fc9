/*
 * Describes an audio message as its content string plus a JSON ext. The ext holds the file URL,
 * size, length and, when known, a local path, followed by any extension pairs from the base class.
 */
package com.evtanix.imsdk.protocol;

import android.text.TextUtils;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPayload extends AbstractBaseMessageExtPayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content = "";
    private String url = "";
    private long size = 0;
    private int length = 0;
    /**
     * Set only by the five-argument constructor; otherwise it stays null and is left out of the
     * ext.
     */
    private String localPath;

    public AudioPayload(String content, String url, long size, int length) {
        this.content = content;
        this.url = url;
        this.size = size;
        this.length = length;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101698, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Builds a new object on each call. A JSONException is printed and the partly filled
        // object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null url drops fileUrl and logs at debug level; an empty url is still written.
            if (this.url != null) {
                jsonObject.put("fileUrl", this.url);
            } else {
                HXIMLogger.get().debug(this.TAG + " ------->getExt:url is null>error!", null);
            }

            // Size and length are always written, even as zero; e.g. size 2048 and length 5 give
            // {"fileUrl":...,"size":2048,"length":5}.
            jsonObject.put("size", this.size);
            jsonObject.put("length", this.length);

            if (!TextUtils.isEmpty(localPath)) {
                jsonObject.put("localPath", this.localPath);
            }
            // Extension pairs go in last and can override any key written above.
            addExtDataToJsonObj(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getMtype() {
        return "aud";
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public AudioPayload(String content, String url, long size, int length, String localPath) {
        this.content = content;
        this.url = url;
        this.size = size;
        this.length = length;
        this.localPath = localPath;
    }
}
