/*
 * Gson-mapped response envelope with status_code, a nullable status_msg, and a data object whose
 * list holds items of type T.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard

@KeepNotProguard
data class HttpSimpleListData<T>(
        @SerializedName(value = "status_code") val statusCode : Int,
        @SerializedName(value = "status_msg") val statusMsg : String?,
        @SerializedName(value = "data") val data : HttpSimpleList<T>? ,
)
