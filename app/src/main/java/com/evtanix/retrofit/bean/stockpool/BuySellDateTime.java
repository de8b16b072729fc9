/*
 * Holds one buy or sell entry of a stock-pool record as Gson reads it, with a display text that
 * falls back from the content field to the SMS text.
 */
package com.evtanix.retrofit.bean.stockpool;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BuySellDateTime {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills this from either "smsContent" or "sms_content"; index and content carry no
     * annotation, so they bind to keys with exactly those names.
     */
    @SerializedName(value = "smsContent", alternate = {"sms_content"})
    private String smsContent;
    @SerializedName(value = "time", alternate = {"ctime"})
    private String time;
    private int index;
    private String content;

    public String getContent() {
        return content;
    }

    /**
     * Returns the content, or the SMS content when no content is set.
     */
    public String getDisplayContent() {
        // When PatchProxy reports a patch as supported, its result replaces the body. Otherwise an
        // empty or null content falls through to smsContent, so content "" with smsContent "x"
        // shows "x".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109587, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(this.content)) {
            return this.content;
        } else {
            return this.smsContent;
        }
    }

    public String getSmsContent() {
        return this.smsContent;
    }

    public String getTime() {
        return this.time;
    }

    public int getIndex() {
        return this.index;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setSmsContent(String str) {
        this.smsContent = str;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
