/*
 * Gson model pairing a string list under "list" with an integer "total".
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.google.gson.annotations.SerializedName

data class HurricaneNoSortResponseModel(@SerializedName("list") val list: List<String>,
                                        @SerializedName("total") val total: Int)
