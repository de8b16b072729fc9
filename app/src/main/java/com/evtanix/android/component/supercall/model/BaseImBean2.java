/*
 * Adds an error string, read from the JSON key error, to the errmsg and errno fields inherited
 * from BaseImBean.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class BaseImBean2 extends BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("error")
    @Json(name = "error")
    private String error;

    public String getError() {
        return this.error;
    }
}
