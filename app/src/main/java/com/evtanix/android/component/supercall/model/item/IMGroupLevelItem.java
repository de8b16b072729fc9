/*
 * Pairs a user id with that user's group level, both kept as strings and filled from the JSON keys
 * "userid" and "level" by Gson or Moshi.
 */
package com.evtanix.android.component.supercall.model.item;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMGroupLevelItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unlike the int level in IMGroupUserItem, this stays text, so callers must parse it
     * themselves.
     */
    @SerializedName("level")
    @Json(name = "level")
    private String level;
    @SerializedName("userid")
    @Json(name = "userid")
    private String userid;

    public String getLevel() {
        return level;
    }

    public String getUserid() {
        return userid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
