/*
 * Response reading IMGroupItem objects from the JSON key group_list, in the same shape as
 * IMGroupChatListBean, plus errmsg and errno.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

import java.util.List;

@KeepNotProguard
public class IMGroupFetchBean extends BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("group_list")
    @Json(name = "group_list")
    private List<IMGroupItem> group_list;

    /**
     * Returns null when the response has no group_list key.
     */
    public List<IMGroupItem> getGroup_list() {
        return this.group_list;
    }
}
