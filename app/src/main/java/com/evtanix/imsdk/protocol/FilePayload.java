/*
 * Describes a file message as its content string plus a JSON ext. The ext holds the file URL and
 * size, the local path and file name when set, then any extension pairs from the base class.
 */
package com.evtanix.imsdk.protocol;

import android.text.TextUtils;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FilePayload extends AbstractBaseMessageExtPayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content = "";
    private String url = "";
    private long size = 0;
    /**
     * Set only by the five-argument constructor. The four-argument one leaves it null, so no
     * localPath key is written.
     */
    private String localPath;
    private String filename;

    public FilePayload(String content, String url, long size, String filename) {
        this.content = content;
        this.url = url;
        this.size = size;
        this.filename = filename;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101703, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // New object on each call; a JSONException is printed and whatever was written so far is
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null url is logged and skipped; an empty one is still written as fileUrl.
            if (this.url != null) {
                jsonObject.put("fileUrl", this.url);
            } else {
                HXIMLogger.get().debug(this.TAG + " ------->getExt:url is null>error!", null);
            }

            // Size is always written, including 0.
            jsonObject.put("size", this.size);
            if (!TextUtils.isEmpty(this.localPath)) {
                jsonObject.put("localPath", this.localPath);
            }

            // The keys localPath and filename match PAYLOAD_KEY_LOCAL_PATH and
            // PAYLOAD_KEY_FILE_NAME in the base class, and each is written only when non-empty.
            if (!TextUtils.isEmpty(filename)) {
                jsonObject.put("filename", this.filename);
            }
            addExtDataToJsonObj(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getMtype() {
        return "file";
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    /**
     * localPath comes before filename in this signature. Both are Strings, so swapping them at a
     * call site still compiles.
     */
    public FilePayload(String content, String url, long size, String localPath, String filename) {
        this.content = content;
        this.url = url;
        this.size = size;
        this.localPath = localPath;
        this.filename = filename;
    }
}
