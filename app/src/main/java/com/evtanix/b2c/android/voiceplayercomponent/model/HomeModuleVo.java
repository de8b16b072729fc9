/*
 * Gson-mapped home module holding an id, a type string and its AudioInfo entries, each left null
 * when the JSON omits it.
 */
package com.evtanix.b2c.android.voiceplayercomponent.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeModuleVo implements Serializable {
    @SerializedName("module_id")
    public String module_id;
    @SerializedName("module_type")
    public String module_type;
    @SerializedName("radio_list")
    public List<AudioInfo> radio_list;
}
