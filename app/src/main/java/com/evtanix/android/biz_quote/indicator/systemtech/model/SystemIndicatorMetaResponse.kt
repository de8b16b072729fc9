/*
 * Holds a status-coded response carrying a list of indicator metadata entries and a trace id. The
 * companion helper turns raw JSON into a map keyed by entry id. Before storing each entry, it
 * decodes the entry's protocol string into protocolObj, so callers read the decoded protocol from
 * cached entries.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.lib.utils.GsonUtils

data class SystemIndicatorMetaResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("status_msg")
    val statusMsg: String?,
    @SerializedName("data")
    val data: List<SystemIndicatorMetaData>?,

    @SerializedName("trace_id")
    val traceId: String?
) {

    companion object {
        /**
         * Parses [response], decodes each entry's protocol and stores the entry in [cacheList] by id.
         * Entries that fail to decode are skipped. Returns whether [cacheList] holds any entry afterwards.
         */
        fun loadIntoCache(
            response: String,
            cacheList: MutableMap<String, SystemIndicatorMetaData>
        ): Boolean {
            // A malformed response becomes null rather than throwing, so the loop adds nothing and
            // the result reflects only what cacheList already held.
            val response1: SystemIndicatorMetaResponse? = try {
                GsonUtils.fromJson(response, SystemIndicatorMetaResponse::class.java)
            } catch (e: Throwable) {
                null
            }
            response1?.data?.forEach {
                // The try sits inside the loop, so a bad protocol skips only that entry and the
                // remaining entries are still processed.
                try {
                    it.protocolObj = GsonUtils.fromJson(
                        it.protocol,
                        SystemIndicatorProtocol::class.java
                    )
                    // A repeated id overwrites the earlier entry, so the last occurrence in data
                    // wins.
                    cacheList[it.id] = it
                } catch (e: Throwable) { }
            }
            // This returns true even when this response added nothing, provided the map was
            // already non-empty.
            return cacheList.isNotEmpty()
        }
    }

    @Keep
    data class SystemIndicatorMetaData(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("type")
        val type: String?,
        @SerializedName("version")
        val version: Int,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("protocol")
        val protocol: String?,
        var protocolObj: SystemIndicatorProtocol?,
        @SerializedName("position_period")
        val positionPeriod: Int,
        @SerializedName("protocol_version")
        val protocolVersion: Any?,
        @SerializedName("features")
        val features: List<String>?,
        @SerializedName("params")
        val params: String?,
        var paramsObj: List<SystemIndicatorDataResponse.SystemIndicatorParams>?
    ) {
        /**
         * Each constant carries an integer value, for example K_LINE_MAIN_GRAPH is 1 and
         * TIME_SHARING_SUB_GRAPH is 2.
         */
        enum class PositionPeriod(val value: Int) {
            K_LINE_SUB_GRAPH(0),
            K_LINE_MAIN_GRAPH(1),
            TIME_SHARING_SUB_GRAPH(2)
        }
    }
}
