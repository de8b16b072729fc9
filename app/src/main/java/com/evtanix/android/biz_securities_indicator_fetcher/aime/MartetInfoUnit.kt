/*
 * Holds one Gson-decoded record of market, index name, value type, unit and timestamp, all
 * nullable strings that default to null. Its toString, equals and hashCode each first offer the
 * call to PatchProxy, returning the supplied result when it reports support, and otherwise work
 * over all five fields in declaration order. Keeping these three in step matters because equals
 * and hashCode must agree on the same fields for the record to behave in sets and as map keys.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class MartetInfoUnit(
    @SerializedName("market")
    val market: String? = null,
    @SerializedName("index_name")
    val indexName: String? = null,
    @SerializedName("value_type")
    val valueType: String? = null,
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
) {
    /**
     * The output lists all five fields, with null ones printed as the text null.
     */
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17026,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "MartetInfoUnit(market=$market, indexName=$indexName, valueType=$valueType, unit=$unit, timestamp=$timestamp)"
    }

    /**
     * timestamp is compared as plain text, so two strings naming the same instant in different
     * formats are unequal.
     */
    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            17028,
            arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is MartetInfoUnit) return false
        if (market != other.market) return false
        if (indexName != other.indexName) return false
        if (valueType != other.valueType) return false
        if (unit != other.unit) return false
        if (timestamp != other.timestamp) return false
        return true
    }

    /**
     * Same fields as equals, each folded in with a factor of 31 and nulls adding 0. Example: with
     * only market set to a string whose hash is h, the four later steps give h times 31 to the
     * fourth power, with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17027,
            arrayOf<Class<*>>(),
            Integer.TYPE
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = market?.hashCode() ?: 0
        result = 31 * result + (indexName?.hashCode() ?: 0)
        result = 31 * result + (valueType?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }

    /**
     * Patch hook handed to each PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
