/*
 * Common base for IM server responses, mapping the JSON keys errmsg and errno for both Gson and
 * Moshi through the paired annotations.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("errmsg")
    @Json(name = "errmsg")
    private String errmsg;
    /**
     * Starts at -1, and keeps that value when the response has no errno key.
     */
    @SerializedName("errno")
    @Json(name = "errno")
    private int errno = -1;

    public String getErrmsg() {
        return this.errmsg;
    }

    public int getErrno() {
        return this.errno;
    }
}
