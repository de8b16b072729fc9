/*
 * Response carrying IMUserDetailItem objects from the JSON key user_list, together with the errmsg
 * and errno of BaseImBean.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

import java.util.List;

@KeepNotProguard
public class IMUserFetchBean extends BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("user_list")
    @Json(name = "user_list")
    private List<IMUserDetailItem> user_list;

    /**
     * Returns null when the response has no user_list key.
     */
    public List<IMUserDetailItem> getUser_list() {
        return this.user_list;
    }
}
