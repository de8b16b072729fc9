/*
 * Gson-mapped, serializable description of a radio channel: id, name, creator, intro, cover, type,
 * avatar, favorite count and favorite status.
 */
package com.evtanix.b2c.android.voiceplayercomponent.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class RadioInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("radio_id")
    public String radio_id;
    @SerializedName("radio_name")
    public String radio_name;
    @SerializedName("creator")
    public String creator;
    @SerializedName("intro")
    public String intro;
    @SerializedName("cover")
    public String cover;
    @SerializedName("radio_type")
    public int radio_type;
    @SerializedName("favorite_num")
    public int favorite_num;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("favorite_status")
    public int favorite_status;

    /**
     * Only the exact value 1 counts as collected; 0, a missing field (which gives 0) and any other
     * number all read as not collected.
     */
    public boolean isCollected() {
        return favorite_status == 1;
    }
}
