/*
 * Gson-mapped record pairing one period and page with the line versions for them, using the JSON
 * field names shown.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network

import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion

data class OriginalMeta(
    @SerializedName("period") var period: String,
    @SerializedName("page") var page: String,
    @SerializedName("lines") var lines: List<LineVersion>
)
