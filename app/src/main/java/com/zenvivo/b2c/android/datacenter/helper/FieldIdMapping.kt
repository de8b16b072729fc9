/*
 * Keeps, for each indicator key, a two-way table between local int field ids and the server's
 * string index ids; putMapping fills it, and request building and response parsing read it in
 * either direction.
 */
package com.zenvivo.b2c.android.datacenter.helper

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 服务端指标idx只有字符串类型的id，外部输入的fieldId都只是Int类型的id。
 * 因此，本地需要按指标维护idx映射，用于id转换。
 * 同一个字符串Id映射成的int fieldId在不同的指标中可以不同。
 * 另外，fieldId=1的数据对所有指标都有效，不能作为一般id进行字符串映射，必须单独处理
 */
object FieldIdMapping {

    private val mappingsByKey = ConcurrentHashMap<String, BiMap>()

    fun getIntId(key: String, stringId: String): Int? {
        val biMap = mappingsByKey[key]
        // Lookups are lowercased, but putMapping stores the string as given, so a mapping
        // registered with uppercase letters is never found here.
        val lowerCaseId = stringId.lowercase(Locale.getDefault())
        // An unknown key or string id yields null here.
        val intId = biMap?.getIntByString(lowerCaseId)
        return intId
    }

    fun getStringId(key: String, intId: Int): String? {
        val biMap = mappingsByKey[key]
        // An unknown key and an unmapped int id both give an empty string, so callers never get
        // null.
        return biMap?.getStringByInt(intId) ?: ""
    }

    fun putMapping(key: String, intId: Int, stringId: String) {
        if (mappingsByKey[key] == null) {
            val biMap = BiMap()
            // 每个指标都预置时间字段的映射
            biMap.put(1, "1")
            mappingsByKey[key] = biMap
        }
        mappingsByKey[key]?.put(intId, stringId)
    }

    private class BiMap {
        private val stringByInt = hashMapOf<Int, String>()
        private val intByString = hashMapOf<String, Int>()

        fun getIntByString(stringValue: String): Int? {
            return intByString[stringValue]
        }

        fun getStringByInt(intValue: Int): String? {
            return stringByInt[intValue]
        }

        fun put(intValue: Int, stringValue: String) {
            stringByInt[intValue] = stringValue
            // Putting a string again under a new int leaves the old int still pointing at it,
            // while the string resolves only to the newest int.
            intByString[stringValue] = intValue
        }

    }
}
