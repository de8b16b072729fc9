/*
 * Response whose data object holds a roadshow id, roadShowNum and status, all as strings, on top
 * of the error fields of BaseImBean2.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMLuyanStateBean extends BaseImBean2 {
    /**
     * Public and read directly; it is null when the response has no data key.
     */
    @SerializedName("data")
    @Json(name = "data")
    public StatusData data;

    /**
     * Nested holder for the data object; each field stays null when its key is absent.
     */
    @KeepNotProguard
    public static class StatusData {
        // 路演ID;
        @SerializedName("roadshowid")
        @Json(name = "roadshowid")
        public String roadshowid;

        @SerializedName("roadShowNum")
        @Json(name = "roadShowNum")
        public String roadShowNum;

        @SerializedName("status")
        @Json(name = "status")
        public String status;
    }
}
