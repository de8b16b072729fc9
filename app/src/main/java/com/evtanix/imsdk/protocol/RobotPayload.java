/*
 * Carries a robot answer message: getMtype always reports "robotAnswer", isSensitive is always
 * false, and getExt packs the file URL, title, question and local path into an extension JSON
 * object. Every field is fixed at construction except the file URL, which setFileUrl can replace
 * before getExt reads it.
 */
package com.evtanix.imsdk.protocol;

import android.text.TextUtils;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotPayload extends AbstractBaseMessageExtPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String content = "";

    private String title = "";

    private String question = "";

    private String fileUrl = "";

    public static final String PAYLOAD_KEY_FILE_URL = "fileUrl";

    public static final String PAYLOAD_KEY_TITLE = "title";

    public static final String PAYLOAD_KEY_QUESTION = "question";

    private String localPath;

    public RobotPayload(String content, String title, String question, String fileUrl, String localPath) {
        this.content = content;
        this.title = title;
        this.question = question;
        this.fileUrl = fileUrl;
        this.localPath = localPath;
    }

    @Override
    public String getMtype() {
        return "robotAnswer";
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    @Override
    public JSONObject getExt() {
        // When the PatchProxy hook reports the call as supported, its result is returned in place
        // of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101706, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // Only null is filtered here, so an empty URL is still written as "fileUrl": ""; a
            // null URL is logged and the key is left out.
            if (fileUrl != null) {
                object.put(PAYLOAD_KEY_FILE_URL, fileUrl);
            } else {
                HXIMLogger.get().debug(TAG + " ------->getExt:url is null>error!", null);
            }
            // Title, local path and question are optional: each is written only when it is
            // non-null and non-empty.
            if (!TextUtils.isEmpty(title)) {
                object.put(PAYLOAD_KEY_TITLE, title);
            }
            if (!TextUtils.isEmpty(localPath)) {
                object.put("localPath", localPath);
            }
            if (!TextUtils.isEmpty(question)) {
                object.put(PAYLOAD_KEY_QUESTION, question);
            }
            addExtDataToJsonObj(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void setFileUrl(String url) {
        this.fileUrl = url;
    }
}
