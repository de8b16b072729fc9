/*
 * Response carrying the gid string from the JSON reply, together with the errmsg and errno of
 * BaseImBean.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMGroupCreateRetBean extends BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("gid")
    @Json(name = "gid")
    private String gid;

    public String getGid() {
        return this.gid;
    }
}
