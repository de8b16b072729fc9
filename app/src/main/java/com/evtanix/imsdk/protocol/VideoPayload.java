/*
 * Describes a video message with mtype "mov" that is never sensitive. getExt turns the remote file
 * URL, preview image, dimensions, byte size, file type, duration and local file paths into an
 * extension JSON object. setFileUrl and setPreimg can fill in the remote URL and preview after
 * construction, and getExt reads the fields at call time, so values set before a getExt call
 * appear in its output.
 */
package com.evtanix.imsdk.protocol;

import android.text.TextUtils;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPayload extends AbstractBaseMessageExtPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String content = "";

    private String fileUrl = "";

    private String preimg = "";

    private long size = 0;

    private int w = 0;

    private int h = 0;

    private String ftype;

    private int duration;

    private String localImgPath;

    private String localVideoPath;

    public static final String PAYLOAD_KEY_FILE_URL = "fileUrl";

    public static final String PAYLOAD_KEY_W = "w";

    public static final String PAYLOAD_KEY_H = "h";

    public static final String PAYLOAD_KEY_FTYPE = "ftype";

    public static final String PAYLOAD_KEY_PREIMG = "preimg";

    public static final String PAYLOAD_KEY_SIZE = "size";

    public static final String PAYLOAD_KEY_DURATION = "duration";

    public static final String PAYLOAD_KEY_LOCAL_IMGPATH = "localImgPath";

    public static final String PAYLOAD_KEY_LOCAL_VIDEOPATH = "localVideoPath";


    public VideoPayload(String content, String fileUrl, String preimg, long size, int w, int h, String ftype, int duration, String localImgPath, String localVideoPath) {
        this.content = content;
        this.fileUrl = fileUrl;
        this.preimg = preimg;
        this.size = size;
        this.w = w;
        this.h = h;
        this.ftype = ftype;
        this.duration = duration;
        this.localImgPath = localImgPath;
        this.localVideoPath = localVideoPath;
    }

    @Override
    public String getMtype() {
        return "mov";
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
        // A supported PatchProxy hook returns its own JSONObject in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101710, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            // Null is the only value left out here: an empty URL is still written, and a null URL
            // is only logged.
            if (fileUrl != null) {
                object.put(PAYLOAD_KEY_FILE_URL, fileUrl);
            } else {
                HXIMLogger.get().debug(TAG + " ------->getExt:fileUrl is null>error!", null);
            }
            // Width, height, size and duration are always written, so values that were never set
            // appear as 0.
            object.put(PAYLOAD_KEY_W, w);
            object.put(PAYLOAD_KEY_H, h);
            // ftype and the two local paths are skipped only when null, whereas preimg below is
            // skipped when null or empty; an empty ftype is therefore sent as "".
            if (ftype != null) {
                object.put(PAYLOAD_KEY_FTYPE, ftype);
            }
            if (!TextUtils.isEmpty(preimg)) {
                object.put(PAYLOAD_KEY_PREIMG, preimg);
            }
            object.put(PAYLOAD_KEY_SIZE, size);
            object.put(PAYLOAD_KEY_DURATION, duration);
            if (localImgPath != null) {
                object.put(PAYLOAD_KEY_LOCAL_IMGPATH, localImgPath);
            }
            if (localVideoPath != null) {
                object.put(PAYLOAD_KEY_LOCAL_VIDEOPATH, localVideoPath);
            }
            // addExtDataToJsonObj works on the same object once the video keys are in place.
            addExtDataToJsonObj(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Changing the URL after getExt has built an object does not alter that object; getExt must be
     * called again.
     */
    public void setFileUrl(String url) {
        this.fileUrl = url;
    }

    public void setPreimg(String preimg) {
        this.preimg = preimg;
    }
}
