/*
 * Describes an image message as its content string plus a JSON ext. The ext holds the file URL,
 * size, width, height and a full image URL, the local path when known, then any base-class
 * extension pairs. Only the URL can be changed after construction, through setUrl.
 */
package com.evtanix.imsdk.protocol;

import android.text.TextUtils;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePayload extends AbstractBaseMessageExtPayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content = "";
    private String url = "";
    private long size = 0;
    private int width = 0;
    private int height = 0;
    private String fullImageUrl = "";
    /**
     * Set only by the six-argument constructor.
     */
    private String localPath;

    public ImagePayload(String content, String url, long size, int width, int height) {
        this.content = content;
        this.url = url;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101704, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // New object on each call; JSON errors are printed and the partial object is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null url is logged at debug level and left out; an empty url is still written.
            if (this.url != null) {
                jsonObject.put("fileUrl", this.url);
            } else {
                HXIMLogger.get().debug(this.TAG + " ------->getExt:fileUrl is null>error!", null);
            }

            // Size, width and height are always written, even as 0; e.g. size 50000 at 1200 by 800
            // adds "size":50000,"width":1200,"height":800.
            jsonObject.put("size", this.size);
            jsonObject.put("width", this.width);
            jsonObject.put("height", this.height);
            // Written whenever non-null, so an empty value still produces the fullImageUrl key.
            if (this.fullImageUrl != null) {
                jsonObject.put("fullImageUrl", this.fullImageUrl);
            } else {
                HXIMLogger.get().debug(this.TAG + " ------->getExt:fullImageUrl is null>error!", null);
            }

            // Appears only when non-empty, so a payload built with the five-argument constructor
            // never has this key.
            if (!TextUtils.isEmpty(localPath)) {
                jsonObject.put("localPath", this.localPath);
            }
            addExtDataToJsonObj(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    /**
     * Replaces the url that both getExt and getUrl read.
     */
    public void setUrl(String str) {
        this.url = str;
    }

    @Override
    public String getMtype() {
        return "img";
    }

    public ImagePayload(String content, String url, long size, int width, int height, String localPath) {
        this.content = content;
        this.url = url;
        this.size = size;
        this.width = width;
        this.height = height;
        this.localPath = localPath;
    }
}
