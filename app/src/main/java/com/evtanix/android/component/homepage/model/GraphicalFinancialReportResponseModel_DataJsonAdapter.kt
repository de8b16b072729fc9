/*
 * Reads and writes one GraphicalFinancialReportResponseModel.Data entry with Moshi. The entry
 * holds a boolean isExpand, a nullable list of ReportItem and four nullable stock strings.
 * fromJson scans the object's keys once and holds each value in a local, then copies them onto a
 * new Data, so absent keys keep Data's constructor defaults. toJson emits all six keys in the
 * order that options declares them. Every override first hands its arguments to PatchProxy through
 * the shared changeQuickRedirect field, and returns the proxy's result instead when that result is
 * supported.
 */
package com.evtanix.android.component.homepage.model

import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel.Data
import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel.ReportItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GraphicalFinancialReportResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<Data>() {
    /**
     * Positions here must line up with the when branches in fromJson: 0 is isExpand, 1 is
     * reportList, and 2 to 5 are the stock strings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isExpand", "reportList", "stockCode", "stockMarket", "stockName",
        "thsCode"
    )

    /**
     * This Boolean adapter does not accept null. Its name argument is used only for error
     * messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isExpand")

    /**
     * Moshi builds this list adapter from the MutableList<ReportItem> type and resolves the
     * ReportItem element adapter at construction time.
     */
    private val nullableMutableListOfNullableReportItemAdapter:
            JsonAdapter<MutableList<ReportItem>?> = moshi.adapter(Types.newParameterizedType(
       MutableList::class.java, ReportItem::class.java), emptySet(), "reportList")

    /**
     * All four string properties share this adapter. Its stockCode name is only a label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "stockCode")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),
            this as Any, changeQuickRedirect, false, 25354, arrayOf<Class<*> ?>(),
            String::class.java)
        // A supported proxy result replaces the fixed adapter description.
        return if (result.isSupported) {
            result.result as String
        } else "GeneratedJsonAdapter(" + "GraphicalFinancialReportResponseModel.Data" + ')'
    }

    override fun fromJson(reader: JsonReader): Data {
        val os = arrayOfNulls<Any>(1)
        os[0] = reader
        val result: PatchProxyResult = PatchProxy.proxy(os, this as Any,
            changeQuickRedirect, false, 25355, arrayOf<Class<*>>(
                JsonReader::class.java), Data::class.java)
        if (result.isSupported) {
            return result.result as Data
        }
        // isExpand uses null to mean "not seen" because Data's property cannot take null. The
        // other five locals need _set flags to tell an explicit JSON null from a missing key.
        var isExpand: Boolean? = null
        var reportList_: MutableList<ReportItem>? = null
        var stockCode: String? = null
        var stockMarket: String? = null
        var stockName: String? = null
        var thsCode: String? = null
        var reportList__set = false
        var stockCode_set = false
        var stockMarket_set = false
        var stockName_set = false
        var thsCode_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for isExpand throws through unexpectedNull rather than falling
                    // back to the default.
                    isExpand = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isExpand", "isExpand", reader)
                }
                1 -> {
                    // A JSON null array is stored as null and marked as set, so it overwrites any
                    // initial list on Data.
                    reportList_ = nullableMutableListOfNullableReportItemAdapter
                        .fromJson(reader)
                    reportList__set = true
                }
                2 -> {
                    stockCode = nullableStringAdapter.fromJson(reader)
                    stockCode_set = true
                }
                3 -> {
                    stockMarket = nullableStringAdapter.fromJson(reader)
                    stockMarket_set = true
                }
                4 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockName_set = true
                }
                5 -> {
                    thsCode = nullableStringAdapter.fromJson(reader)
                    thsCode_set = true
                }
                -1 -> {

                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Data is created only after the whole object has been read. If a key is duplicated, the
        // last value read is kept.
        val data = Data()
        // Example: {"isExpand":true} gives isExpand true, while {} keeps whatever value Data()
        // starts with.
        data.isExpand = isExpand ?: data.isExpand
        data.reportList = if (reportList__set) reportList_ else data.reportList
        data.stockCode = if (stockCode_set) stockCode else data.stockCode
        data.stockMarket = if (stockMarket_set) stockMarket else data.stockMarket
        data.stockName = if (stockName_set) stockName else data.stockName
        // Example: {"thsCode":null} clears thsCode to null, while leaving thsCode out keeps Data's
        // initial value.
        data.thsCode = if (thsCode_set) thsCode else data.thsCode
        return data
    }

    /**
     * Writing has no default handling: every property is emitted, and null ones are passed to the
     * nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                writer, value_), this as Any, changeQuickRedirect, false, 25356,
                arrayOf<Class<*>?>(JsonWriter::class.java, Data::class.java),
                Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isExpand")
        booleanAdapter.toJson(writer, value_.isExpand)
        writer.name("reportList")
        nullableMutableListOfNullableReportItemAdapter.toJson(writer, value_.reportList)
        writer.name("stockCode")
        nullableStringAdapter.toJson(writer, value_.stockCode)
        writer.name("stockMarket")
        nullableStringAdapter.toJson(writer, value_.stockMarket)
        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stockName)
        writer.name("thsCode")
        nullableStringAdapter.toJson(writer, value_.thsCode)
        writer.endObject()
    }

    companion object {
        /**
         * A single static hook that all three overrides consult through PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
