/*
 * Reads and writes the nested payload object that holds the row list and the total. Names are
 * matched against a two-entry options table. Rows go through a delegate for a list of
 * String-to-String maps, and the total goes through a string delegate. Each method first offers
 * its call to PatchProxy and returns the proxy's outcome when it reports support.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class ChinaUSABondF5HistoryChartResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ChinaUSABondF5HistoryChartResponseModel.Data>() {
    public companion object {
        /**
         * Shared through the companion object, so setting it once affects every instance of this
         * adapter.
         */
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Index 0 is data and 1 is total, which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    /**
     * The parameterized type makes Moshi resolve a list of String-keyed, String-valued maps rather
     * than a raw list, so each row value is read with a String adapter.
     */
    private val nullableMutableListOfMutableMapOfStringNullableStringAdapter: JsonAdapter<List<Map<String, String>>?> = moshi.adapter<List<Map<String, String>>?>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "total")

    public override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 108209, arrayOf(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        // Capacity 66 is the 21-character prefix, the 44-character qualified name and the closing
        // parenthesis.
        return StringBuilder(66).append("GeneratedJsonAdapter(").append("ChinaUSABondF5HistoryChartResponseModel.Data").append(')').toString()
    }

    public override fun fromJson(reader: JsonReader): ChinaUSABondF5HistoryChartResponseModel.Data {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 108210, arrayOf<Class<*>>(JsonReader::class.java), ChinaUSABondF5HistoryChartResponseModel.Data::class.java)
        if (patch.isSupported) {
            return patch.result as ChinaUSABondF5HistoryChartResponseModel.Data
        }
        reader.beginObject()
        // As in the outer adapter, the set flags keep Data's null defaults for absent keys while
        // still recording explicit nulls.
        var data_set: Boolean = false
        var data_: List<Map<String, String>>? = null

        var total_set: Boolean = false
        var total_: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = nullableMutableListOfMutableMapOfStringNullableStringAdapter.fromJson(reader)
                    data_set = true
                }
                1 -> {
                    total_ = nullableStringAdapter.fromJson(reader)
                    total_set = true
                }
            }
        }

        reader.endObject()
        // Assigning after the loop means a repeated key keeps its last value.
        val result = ChinaUSABondF5HistoryChartResponseModel.Data()
        result.data = (if (data_set) data_ else result.data)
        result.total = (if (total_set) total_ else result.total)

        return result
    }

    public override fun toJson(writer: JsonWriter, value_: ChinaUSABondF5HistoryChartResponseModel.Data?) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 108211, arrayOf<Class<*>>(JsonWriter::class.java, ChinaUSABondF5HistoryChartResponseModel.Data::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Callers needing to write null must wrap this adapter with nullSafe; otherwise a null
        // throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always emitted, data first and then total.
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfMutableMapOfStringNullableStringAdapter.toJson(writer, value_.data)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
