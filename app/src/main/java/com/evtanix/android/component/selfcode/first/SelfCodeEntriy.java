/*
 * Plain data holder for one group entry, mapped by both Gson and Moshi to the JSON keys groupId,
 * shorName, longName and type; ext has no key annotation, so both libraries use its field name.
 */
package com.evtanix.android.component.selfcode.first;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class SelfCodeEntriy {
    @Json(name = "groupId")
    @SerializedName(value = "groupId")
    public String groupId;
    @Json(name = "shorName")
    @SerializedName(value = "shorName")
    public String shorName;
    @Json(name = "longName")
    @SerializedName(value = "longName")
    public String longName;
    @Json(name = "type")
    @SerializedName(value = "type")
    public int type;
    public Object ext;
}
