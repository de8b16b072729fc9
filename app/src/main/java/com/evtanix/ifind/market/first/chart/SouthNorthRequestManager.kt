/*
 * Turns a south-north chart JSON response into a SouthNorthResponseModule and holds the id this
 * request reports to BaseRequest. parseJson reads the "data" object, converts lastUpdate to a
 * timestamp string, then uses "type" to choose which set of fields on the module gets filled: the
 * first set or the second. Each set holds a slice count and three time-keyed maps (total, hgt,
 * sgt). Each of those maps gets an auction-time entry forced to "0.0". Any failure yields an empty
 * module rather than an exception. The request id is mutable state: later setter calls replace
 * earlier ones.
 */
package com.evtanix.ifind.market.first.chart

import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.BaseRequest
import org.json.JSONObject
import java.util.LinkedHashMap

class SouthNorthRequestManager : BaseRequest<SouthNorthResponseModule>() {
    companion object {
        /**
         * Used as the slice count when a type 1 or type 2 payload has no "count" field; as
         * companion consts they are public.
         */
        const val defaultCountType1 = 352 // 默认切片个数
        const val defaultCountType2 = 246 // 默认切片个数
    }

    private val secondType = 2 // 二级市场南北上数据标识
    private val firstType = 1 // 一级市场南北上数据标识
    private val auctionTimeSecond = "09:25" // 集合竞价时间（二级市场）
    private val auctionTimeFirst = "09:20" // 集合竞价时间（一级市场）
    private val zeroValue = "0.0" // 集合竞价时间点的默认值
    /**
     * Starts as the fixed base id; setRequestId replaces it outright, setPrefixedRequestId appends
     * a suffix to the same base, and both getters return whatever was set last.
     */
    private var requestId = "south_north_request_id"

    fun currentRequestId() = requestId
    override fun parseJson(json: String?): SouthNorthResponseModule {
        if (json != null && json.isNotEmpty()) {
            try {
                var module = SouthNorthResponseModule()
                // If "data" is absent, dataJson is null and the next call throws, which the catch
                // below turns into an empty module.
                val dataJson = JSONObject(json).optJSONObject("data")
                // Only 1 and 2 are handled; any other type returns a module holding just
                // lastUpdate.
                val type = dataJson.optInt("type")
                val lastUpdate = dataJson.optString("lastUpdate")
                module.lastUpdate = DateUtil.dateToTimestamp(lastUpdate, "yyyy-MM-dd HH:mm").toString()
                if (type == firstType) {
                    // 一级市场
                    val count = dataJson.optInt("count", defaultCountType1)
                    // Gson deserializes into a LinkedHashMap, so the time keys keep their order
                    // from the JSON text.
                    val totalMap = HexinUtils.getGson().fromJson<LinkedHashMap<String, String>>(
                        dataJson.optString("total"),
                        LinkedHashMap::class.java
                    )
                    val hgtMap = HexinUtils.getGson().fromJson<LinkedHashMap<String, String>>(
                        dataJson.optString("hgt"),
                        LinkedHashMap::class.java
                    )
                    val sgtMap = HexinUtils.getGson().fromJson<LinkedHashMap<String, String>>(
                        dataJson.optString("sgt"),
                        LinkedHashMap::class.java
                    )
                    module.countFirst = count
                    module.totalFirst.putAll(totalMap)

                    // Written after the copy: if "09:20" already exists its value becomes "0.0" in
                    // place, otherwise it is appended as the last entry, since LinkedHashMap keeps
                    // insertion order.
                    module.totalFirst[auctionTimeFirst] = zeroValue // 插入集合竞价
                    module.hgtFirst = hgtMap
                    module.hgtFirst[auctionTimeFirst] = zeroValue // 插入集合竞价
                    module.sgtFirst = sgtMap
                    module.sgtFirst[auctionTimeFirst] = zeroValue // 插入集合竞价
                } else if (type == secondType) {
                    // 二级市场
                    val count = dataJson.optInt("count", defaultCountType2)
                    val totalMap = HexinUtils.getGson().fromJson<LinkedHashMap<String, String>>(
                        dataJson.optString("total"),
                        LinkedHashMap::class.java
                    )
                    val hgtMap = HexinUtils.getGson().fromJson<LinkedHashMap<String, String>>(
                        dataJson.optString("hgt"),
                        LinkedHashMap::class.java
                    )
                    val sgtMap = HexinUtils.getGson().fromJson<LinkedHashMap<String, String>>(
                        dataJson.optString("sgt"),
                        LinkedHashMap::class.java
                    )
                    module.countSecond = count
                    module.totalSecond.putAll(totalMap)
                    // Same rule as the first-level branch, but with the "09:25" key.
                    module.totalSecond[auctionTimeSecond] = zeroValue // 插入集合竞价
                    module.hgtSecond = hgtMap
                    module.hgtSecond[auctionTimeSecond] = zeroValue // 插入集合竞价
                    module.sgtSecond = sgtMap
                    module.sgtSecond[auctionTimeSecond] = zeroValue // 插入集合竞价
                }
                return module
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached for null or empty json and after any caught exception, so callers always get a
        // non-null module holding default values.
        return SouthNorthResponseModule()
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    /**
     * For example, the argument "a1" gives the id "south_north_request_id_a1".
     */
    fun setPrefixedRequestId(requestId: String) {
        this.requestId = "south_north_request_id_$requestId"
    }

    override fun getRequestId(): String {
        return requestId
    }
}
