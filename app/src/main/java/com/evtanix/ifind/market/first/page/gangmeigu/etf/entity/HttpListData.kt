/*
 * Wraps a JSON response whose data field is a list of T, alongside a status code and an optional
 * message.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

data class HttpListData <T>(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("status_msg") val statusMsg: String?,
    @SerializedName("data") val data: List<T>
)
