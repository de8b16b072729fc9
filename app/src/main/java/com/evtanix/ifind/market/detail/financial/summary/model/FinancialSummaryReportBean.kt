/*
 * Models one reporting period of a financial index, read from JSON as strings for type, year,
 * value and percent. Transient fields hold the unit, the parsed floats and a list of component
 * periods. convertToFloat fills the float fields from the strings, and copy clones the string
 * fields. isQuarterDataIntegrity checks that parts holds the number of periods the report type
 * covers.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancialSummaryReportBean {
    @SerializedName("type")
    @Json(name = "type")
    var type: String? = null

    @SerializedName("year")
    @Json(name = "year")
    var year: String? = null

    @SerializedName("value")
    @Json(name = "value")
    var value: String? = null

    @SerializedName("percent")
    @Json(name = "percent")
    var percent: String? = null

    @Transient
    var unit: String? = null

    /**
     * NaN means not yet parsed or parsing failed, and convertToFloat relies on this.
     */
    @Transient
    var valueFloat = Float.NaN

    @Transient
    var percentFloat = Float.NaN

    /**
     * Nothing in this class adds to parts; isQuarterDataIntegrity reads only its size.
     */
    @Transient
    val parts: MutableList<FinancialSummaryReportBean> = ArrayList()

    fun convertToFloat() {
        if (PatchProxy.proxy(emptyArray<Any?>(),  this, changeQuickRedirect,  false,  72844, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
    return
  }
        // Runs only while at least one float is still NaN, and then re-parses both. A failed parse
        // is printed and leaves that float unchanged. For example, value "12.5" with percent null
        // gives 12.5 and NaN, so a later call tries again.
        if (valueFloat.isNaN() || percentFloat.isNaN()) {
            try {
                valueFloat = BigDecimal(value).toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                percentFloat = BigDecimal(percent).toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun copy(): FinancialSummaryReportBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any?>(),  this, changeQuickRedirect,  false,  72845, arrayOf<Class<*>>(),  FinancialSummaryReportBean::class.java)
        if (proxyResult.isSupported) {
    return proxyResult.result as FinancialSummaryReportBean
  } else {
            // The copy takes only the string fields; its floats start as NaN and its parts list is
            // empty.
            val copy = FinancialSummaryReportBean()
            copy.value = value
            copy.year = year
            copy.type = type
            copy.unit = unit
            copy.percent = percent
            return copy
        }
    }

    val reportName: String
        get() {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any?>(),  this, changeQuickRedirect,  false,  72846, arrayOf<Class<*>>(),  String::class.java)
            if (proxyResult.isSupported) {
    return proxyResult.result as String
  } else {
            // A null year becomes "null" through toString, and a null type is appended as "null",
            // so year null with type "T" gives "nullT".
            return year.toString() + type
        }
    }

    val isQuarterDataIntegrity: Boolean
        get() {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any?>(),  this, changeQuickRedirect,  false,  72847, arrayOf<Class<*>>(),  Boolean::class.java)
            if (proxyResult.isSupported) {
    return proxyResult.result as Boolean
  } else {
            // Exact counts are required: a first-quarter report needs 1 part, an interim report 2,
            // a third-quarter report 3 and an annual report 4. Any other type, including null,
            // gives false.
            var result = false
            if (type == "一季报") {
                if (parts.size == 1) {
                    result = true
                }
            } else if (type == "中报") {
                if (parts.size == 2) {
                    result = true
                }
            } else if (type == "三季报") {
                if (parts.size == 3) {
                    result = true
                }
            } else if (type == "年报") {
                if (parts.size == 4) {
                    result = true
                }
            }
            return result
        }
  }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
