/*
 * Gson maps JSON to this holder: the stockCode and marketCode strings, and the "dataitems" key
 * into a nullable list of WenCaiData.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import java.util.ArrayList

@KeepNotProguard
data class HkWenCaiBean(
    @SerializedName("stockCode")
    var stockCode: String?,
    @SerializedName("marketCode")
    var marketCode: String?,
    @SerializedName("dataitems")
    var dataList: ArrayList<WenCaiData>?
)
