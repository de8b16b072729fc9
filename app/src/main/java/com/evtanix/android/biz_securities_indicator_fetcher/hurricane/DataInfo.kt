/*
 * Gson model for one response row: an optional code string and its nullable list of value cells.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.google.gson.annotations.SerializedName

internal data class DataInfo(@SerializedName("code") val code: String? = null,
                    @SerializedName("values") val values: List<ValueCell>?)
