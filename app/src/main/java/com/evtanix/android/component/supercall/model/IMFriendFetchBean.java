/*
 * Response carrying friends as IMFriendItem objects from the JSON key friend_list, together with
 * the errmsg and errno of BaseImBean.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

import java.util.List;

@KeepNotProguard
public class IMFriendFetchBean extends BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("friend_list")
    @Json(name = "friend_list")
    private List<IMFriendItem> friend_list;

    /**
     * Returns null when the response has no friend_list key.
     */
    public List<IMFriendItem> getFriend_list() {
        return this.friend_list;
    }
}
