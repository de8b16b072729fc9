/*
 * Holds style settings that Moshi or Gson can read: two flags that default to false, a minimum
 * height of 0 and an optional padding array that starts as null.
 */
package com.evtanix.ifind.researchreport.center.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
public class ResearchReportStyleModel {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Bound to the JSON key filterDividerVisible, not to its own name.
     */
    @Json(name = "filterDividerVisible") @SerializedName(value = "filterDividerVisible") public var hideFilterDivider: Boolean = false
    @Json(name = "hideLabel") @SerializedName(value = "hideLabel") public var hideLabel: Boolean = false
    public var minHeight: Int = 0
    public var filterPadding: IntArray? = null
}
