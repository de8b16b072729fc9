/*
 * Holds one Gson-decoded entry of market, code and a list of values, every field nullable and
 * defaulting to null. toString, equals and hashCode are written out by hand; each first offers the
 * call to PatchProxy and returns its result when it reports support, and otherwise works over all
 * three fields.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class CodeValues(
    @SerializedName("market")
    val market: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("values")
    val values: List<String>? = null
) {
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17022,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "CodeValues(market=$market, code=$code, values=$values)"
    }

    /**
     * values is compared with List equality, element by element in order, so the same strings in
     * another order make two entries unequal.
     */
    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            17024,
            arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is CodeValues) return false
        if (market != other.market) return false
        if (code != other.code) return false
        if (values != other.values) return false
        return true
    }

    /**
     * Each field folds in with a factor of 31 and a null field adds 0; it hashes exactly the
     * fields equals compares, so equal instances hash alike, and an entry with all fields null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17023,
            arrayOf<Class<*>>(),
            Integer.TYPE
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = market?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (values?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
