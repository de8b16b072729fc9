/*
 * Gson-mapped wrapper holding a nullable mutable list read from the JSON key list.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard

@KeepNotProguard
data class HttpSimpleList<T>(
    @SerializedName(value = "list") val list: MutableList<T>?,
)
