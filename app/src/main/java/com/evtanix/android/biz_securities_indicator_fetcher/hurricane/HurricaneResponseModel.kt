/*
 * Gson target that handleResult parses the reply into: index entries, per-code data rows and a
 * total count, each nullable.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.google.gson.annotations.SerializedName

internal data class HurricaneResponseModel(@SerializedName("indexes") val indexes: List<IndexInfo>? = null,
                                  @SerializedName("data") val data: List<DataInfo>? = null,
                                  @SerializedName("total") val total: Int? = null)
