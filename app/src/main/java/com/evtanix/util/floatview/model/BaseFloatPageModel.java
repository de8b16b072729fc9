/*
 * Holds one floating page entry: title, type, page id, URL, user id and the time it was added,
 * with the Gson names of each field. parse builds entries from a message string, accepts only type
 * 1 and yields the CommonFloatPageModel subclass. Entries sort by addTime through compareTo and
 * are identified by getUniqueKey, which joins type and page id.
 */
package com.evtanix.util.floatview.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFloatPageModel implements Comparable<BaseFloatPageModel> {
    private static final String KEY_CLIENT = "client";
    private static final String KEY_ID = "id";
    private static final String KEY_IS_VIDEO_LIVE = "isVideoLive";
    private static final String KEY_LAST_MSG_ID = "lastMsgId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String TAG = "BaseFloatPageModel";
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("addTime")
    private long addTime;

    @SerializedName("floatPageId")
    private String floatPageId;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type;

    @SerializedName("url")
    private String url;

    @SerializedName("userId")
    private String userId;

    /**
     * Only type 1 counts as common in isCommonType and parse.
     */
    public BaseFloatPageModel(String title, int type, String floatPageId) {
        this.title = title;
        this.type = type;
        this.floatPageId = floatPageId;
    }

    /**
     * Returns null for empty input, text that is not a JSON object, an empty title or client, or
     * any type other than 1. For example {"type":1,"title":"News","client":"p7"} gives a
     * CommonFloatPageModel titled "News" whose floatPageId and url are both "p7".
     */
    @Nullable
    public static BaseFloatPageModel parse(@Nullable String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 111550, new Class[]{String.class}, BaseFloatPageModel.class);
        if (result.isSupported) {
            return (BaseFloatPageModel) result.result;
        }
        Log.debug("BaseFloatPageModel", "msg: {}" + msg);
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(msg);
            // A missing type reads as 0 and so fails the type check below.
            int type = object.optInt("type");
            String title = object.optString("title");
            String client = object.optString("client");
            String id = object.optString("id");
            String lastMsgId = object.optString("lastMsgId");
            boolean isVideoLive = object.optBoolean("isVideoLive");
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(client)) {
                return null;
            }
            // Only the common page type is supported
            if (type != 1) {
                return null;
            }
            // addTime stays 0 and userId null until the caller sets them.
            return new CommonFloatPageModel(title, client, client);
        } catch (JSONException e) {
            Log.error("BaseFloatPageModel", "error msg: {}" + e);
            return null;
        }
    }

    @Override
    public int compareTo(BaseFloatPageModel baseFloatPageModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseFloatPageModel}, this, changeQuickRedirect, false, 111551, new Class[]{BaseFloatPageModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return Long.compare(this.addTime, baseFloatPageModel.addTime);
    }

    public long getAddTime() {
        return this.addTime;
    }

    /**
     * Type 1 with floatPageId "p7" gives "1-p7"; a null id gives "1-null".
     */
    public String getUniqueKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111549, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.format("%s-%s", Integer.valueOf(this.type), this.floatPageId);
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isCommonType() {
        return this.type == 1;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
