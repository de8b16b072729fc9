/*
 * Wraps one quote snapshot, held as a raw key-to-value map, and exposes typed views of it through
 * lazily filled properties. Each getter reads its key through the getText, getDouble, getLong or
 * getBoolean helpers, or through JSONArray or Gson conversion for the order-book and extension
 * lists, and stores the result in its backing field. A stored non-null value is kept on later
 * reads even if rawData is replaced afterwards, while a null result is looked up again on every
 * read. Assigning a property directly skips the lookup, so a value set by a caller wins over
 * rawData.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.reflect.TypeToken
import com.evtanix.global.international.component_ktx.toJson2
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * rawData is mutable and may be null; every helper then returns null, except getTextOrEmpty, which
 * returns the empty string.
 */
class SnapshotDataModel(var rawData: Map<String, Any>? = null) {

    var code: String? = null // 股票代码
        get() {
            if (field == null) field = getText("code")
            return field
        }
    var market: String? = null // 市场
        get() {
            if (field == null) field = getText("market")
            return field
        }
    var stockTypeClass: String? = null // 证券类型
        get() {
            if (field == null) field = getText("55")
            return field
        }
    var bids: List<BidModel>? = null
        get() {
            // The field is only filled while it is still null and the key exists, so an absent
            // "bids" entry leaves it null and the next read tries again.
            if (field == null) {
                val value = rawData?.get("bids")
                if (value != null) {
                    // A JSONArray is walked by index, entries that are not JSONObject are dropped
                    // by mapNotNull, and each remaining object goes through BidModel.fromJson.
                    field = if (value is JSONArray) {
                        (0 until value.length()).mapNotNull { value.opt(it) as? JSONObject }
                            .map { BidModel.fromJson(it)!! }
                    } else {
                        // Any other shape, such as a List of Maps, is written back to JSON text
                        // with toJson2 and read by Gson into BidModel items; the TypeToken
                        // subclass keeps the generic element type for Gson.
                        val json = value.toJson2()
                        val type = object : TypeToken<List<BidModel>>() {}.type
                        try {
                            GmsApiUtils.gson.fromJson<List<BidModel>>(json, type)
                        } catch (e: Exception) {
                            // A parse failure is logged with the offending JSON and yields null,
                            // so the field stays empty and the next read parses again.
                            HXGMSLog.get().e("GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", json, e)
                            null
                        }
                    }
                }
            }
            return field
        }
    var asks: List<AskModel>? = null
        get() {
            if (field == null) {
                val value = rawData?.get("asks")
                if (value != null) {
                    // This uses the same two-branch conversion as bids, reading the "asks" entry
                    // into AskModel items.
                    field = if (value is JSONArray) {
                        (0 until value.length()).mapNotNull { value.opt(it) as? JSONObject }
                            .map { AskModel.fromJson(it)!! }
                    } else {
                        val json = value.toJson2()
                        val type = object : TypeToken<List<AskModel>>() {}.type
                        try {
                            GmsApiUtils.gson.fromJson<List<AskModel>>(json, type)
                        } catch (e: Exception) {
                            HXGMSLog.get().e("GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", json, e)
                            null
                        }
                    }
                }
            }
            return field
        }
    var bidMaps: List<Map<String, Any>>? = null // 买盘列表
        get() {
            // These are the raw order-book entries as maps; they share the "bids" key with the
            // typed bids list but are cached separately.
            if (field == null) field = getMapList("bids")
            return field
        }
    var askMaps: List<Map<String, Any>>? = null // 卖盘列表
        get() {
            if (field == null) field = getMapList("asks")
            return field
        }
    var extendValues: List<ExtendValue>? = null
        get() {
            if (field == null) {
                val value = rawData?.get("extend_value")
                if (value != null) {
                    // This uses the same conversion as bids for the "extend_value" entry, with
                    // ExtendValue.parse handling each JSONObject.
                    field = if (value is JSONArray) {
                        (0 until value.length()).mapNotNull { value.opt(it) as? JSONObject }
                            .map { ExtendValue.parse(it)!! }
                    } else {
                        val json = value.toJson2()
                        val type = object : TypeToken<List<ExtendValue>>() {}.type
                        try {
                            GmsApiUtils.gson.fromJson<List<ExtendValue>>(json, type)
                        } catch (e: Exception) {
                            HXGMSLog.get().e("GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", json, e)
                            null
                        }
                    }
                }
            }
            return field
        }

    var text65541: String? = null
        get() {
            if (field == null) field = getText("65541")
            return field
        }
    var long65558: Long? = null
        get() {
            // getLong parses the text form, so 12 or "12" gives 12L while 12.5 gives null.
            if (field == null) field = getLong("65558")
            return field
        }
    var text65555: String? = null
        get() {
            if (field == null) field = getText("65555")
            return field
        }
    var flag65554: Boolean? = null
        get() {
            // Only the exact strings "true" or "false" convert; "TRUE", 1 or a missing key give
            // null.
            if (field == null) field = getBoolean("65554")
            return field
        }

    /** 最新价 */
    var price: Double? = null
        get() {
            // This and all the numeric fields below go through getDouble, so a number or numeric
            // string converts and anything else reads as null.
            if (field == null) field = getDouble("2942")
            return field
        }
    /** 前收价 */
    var closePrice: Double? = null
        get() {
            if (field == null) field = getDouble("2946")
            return field
        }
    /** 涨跌幅 */
    var rate: Double? = null
        get() {
            if (field == null) field = getDouble("461256")
            return field
        }
    /** 基本涨跌幅 */
    var baseRate: Double? = null
        get() {
            if (field == null) field = getDouble("1771976")
            return field
        }
    /** 涨跌额 */
    var cost: Double? = null
        get() {
            if (field == null) field = getDouble("1968584")
            return field
        }
    /** 最高价 */
    var maxPrice: Double? = null
        get() {
            if (field == null) field = getDouble("3153")
            return field
        }
    /** 现手 */
    var count: Double? = null
        get() {
            if (field == null) field = getDouble("13")
            return field
        }
    /** 最大现手 */
    var maxCount: Double? = null
        get() {
            if (field == null) field = getDouble("19")
            return field
        }
    /** 总成交量 */
    var totalVol: Double? = null
        get() {
            if (field == null) field = getDouble("8")
            return field
        }
    /** 总成交额 */
    var totalAmount: Double? = null
        get() {
            if (field == null) field = getDouble("9")
            return field
        }
    /** 外盘成交量 */
    var outamountVol: Double? = null
        get() {
            if (field == null) field = getDouble("7")
            return field
        }
    /** 外盘成交额 */
    var outamountTrun: Double? = null
        get() {
            if (field == null) field = getDouble("10")
            return field
        }
    /** 内盘成交量 */
    var inneramountDec: Double? = null
        get() {
            if (field == null) field = getDouble("11")
            return field
        }
    /** 成交笔数 */
    var tradeCount: Double? = null
        get() {
            if (field == null) field = getDouble("54")
            return field
        }
    /** 昨天收盘价 */
    var lastCls: Double? = null
        get() {
            if (field == null) field = getDouble("6")
            return field
        }
    /** 交易标识 3,买入，如果跟资金流向联用，代表连续2笔买入 -3,卖出，如果跟资金流向联用，代表连续2笔卖出 1,第一笔买入 -1,第一笔卖出 4,排除中立盘之后的连续第3笔以上的买,对应右侧箭头向上显示2个，排除中立盘避免中间的中立盘导致无法识别连续 -4,排除中立盘之后的连续第3笔以上的卖,对应右侧箭头向下显示2个，排除中立盘避免中间的中立盘导致无法识别连续 6,排除中立盘之后的连续第3笔同方向合并显示交易标识，排除中立盘避免中间的中立盘导致无法识别连续 -6,排除中立盘之后的连续第3笔同方向合并显示交易标识，排除中立盘避免中间的中立盘导致无法识别连续*/
    var tradeDir: Double? = null
        get() {
            if (field == null) field = getDouble("199112")
            return field
        }

    var value1182161: Double? = null
        get() {
            if (field == null) field = getDouble("1182161")
            return field
        }
    var value264648: Double? = null
        get() {
            if (field == null) field = getDouble("264648")
            return field
        }
    var value526792: Double? = null
        get() {
            if (field == null) field = getDouble("526792")
            return field
        }

    fun getTextOrEmpty(key: String): String {
        // A missing key or null rawData yields the empty string instead of null; any present value
        // comes back through its toString.
        return (rawData?.get(key) ?: "").toString()
    }

    fun getText(key: String): String? {
        // Unlike getTextOrEmpty, a missing key yields null; numbers come back in their toString
        // form, e.g. 3 as "3" and 3.0 as "3.0".
        return rawData?.get(key)?.toString()
    }

    fun getDouble(key: String): Double? {
        // The value is turned into text first: 12.5 or "12.5" give 12.5, while a missing key
        // becomes the text "null", which does not parse, so the result is null.
        return rawData?.get(key).toString().toDoubleOrNull()
    }

    fun getLong(key: String): Long? {
        return rawData?.get(key).toString().toLongOrNull()
    }

    fun getBoolean(key: String): Boolean? {
        return rawData?.get(key).toString().toBooleanStrictOrNull()
    }

    /** 返回第一个在原始数据中存在的 key 对应的值 */
    fun getFirstValue(vararg keys: String): Any? {
        // Keys are tried in argument order, so with only "b" present, getFirstValue("a", "b")
        // returns the value of "b"; containsKey decides presence.
        for (key in keys) {
            if (rawData?.containsKey(key) == true) {
                return rawData?.get(key)
            }
        }
        // This is reached when none of the keys is present or rawData is null.
        return null
    }

    fun getMapList(key: String): List<Map<String, Any>>? {
        val value = rawData?.get(key) ?: return null
        // A List is returned as it stands, with its elements taken to be maps without checking.
        if (value is List<*>) {
            @Suppress("UNCHECKED_CAST")
            return value as List<Map<String, Any>>
        }
        // JSONArray entries that are not JSONObject are skipped, and the rest are converted
        // through toMap.
        if (value is JSONArray) {
            return (0 until value.length()).mapNotNull { value.opt(it) as? JSONObject }
                .map { it.toMap<Any>()!! }
        }
        // Any other value type, such as a single map or a string, gives null.
        return null
    }

    companion object {
        /**
         * Builds the model with quoteData as its rawData, the same as calling the constructor.
         */
        fun create(quoteData: Map<String, Any>?): SnapshotDataModel = SnapshotDataModel(quoteData)
    }
}
