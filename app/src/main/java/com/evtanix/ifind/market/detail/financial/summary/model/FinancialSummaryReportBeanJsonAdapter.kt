/*
 * Turns a JSON object with the string keys percent, type, value and year into a
 * FinancialSummaryReportBean, and writes one back out. Reading builds a new bean through its
 * no-arg constructor. It then overwrites only the fields whose key was seen, so absent keys keep
 * the constructor's values. Each overridden method first asks PatchProxy whether it handles the
 * call; if so, that result is returned instead of running the body.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FinancialSummaryReportBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FinancialSummaryReportBean>() {
    /**
     * The position of each name here is the number selectName returns. If this list is reordered
     * or extended, the when branches in fromJson must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("percent", "type", "value", "year")
    /**
     * This one adapter instance reads and writes all four fields, even though it was requested
     * under the name percent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "percent")

    override fun fromJson(reader: JsonReader): FinancialSummaryReportBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 72849, arrayOf(JsonReader::class.java), FinancialSummaryReportBean::class.java)
        if (proxyResult.isSupported) return proxyResult.result as FinancialSummaryReportBean
        reader.beginObject()
        var percent_: String? = null
        var type_: String? = null
        var value_: String? = null
        var year_: String? = null
        var percent_isPresent = false
        var type_isPresent = false
        var value_isPresent = false
        var year_isPresent = false
        // Keys may arrive in any order. A key repeated in the input is read again, and the last
        // value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys give -1 and are skipped, name and value together, so extra
                    // fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    percent_ = nullableStringAdapter.fromJson(reader)
                    // The flag tells an explicit JSON null apart from an absent key:
                    // {"percent":null} sets percent to null, while {} leaves the constructor's
                    // value in place.
                    percent_isPresent = true
                }
                1 -> {
                    type_ = nullableStringAdapter.fromJson(reader)
                    type_isPresent = true
                }
                2 -> {
                    value_ = nullableStringAdapter.fromJson(reader)
                    value_isPresent = true
                }
                3 -> {
                    year_ = nullableStringAdapter.fromJson(reader)
                    year_isPresent = true
                }
            }
        }
        reader.endObject()
        val result = FinancialSummaryReportBean()
        result.percent = if (percent_isPresent) percent_ else result.percent
        result.type = if (type_isPresent) type_ else result.type
        result.value = if (value_isPresent) value_ else result.value
        result.year = if (year_isPresent) year_ else result.year
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancialSummaryReportBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 72850, arrayOf(JsonWriter::class.java, FinancialSummaryReportBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // A null bean cannot be written here; callers that need null must use the nullSafe()
            // wrapper, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percent")
        // Every field goes through the string adapter even when null. Whether that writes a JSON
        // null or drops the name depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.percent)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("year")
        nullableStringAdapter.toJson(writer, value_.year)
        writer.endObject()
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72848, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) return proxyResult.result as String
        return "GeneratedJsonAdapter(FinancialSummaryReportBean)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
