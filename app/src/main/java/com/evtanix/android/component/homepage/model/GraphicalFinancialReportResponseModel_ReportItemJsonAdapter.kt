/*
 * Maps one GraphicalFinancialReportResponseModel.ReportItem to and from a JSON object of seven
 * string fields. All seven are nullable and share a single String adapter. fromJson reads keys in
 * any order and skips unknown ones. Only after endObject does it copy every key that appeared onto
 * a new ReportItem, so absent keys keep the constructor values and explicit nulls replace them.
 * toJson writes all seven keys in the fixed order of options. Each override goes first through
 * PatchProxy with the shared changeQuickRedirect field, and its own body runs only when the proxy
 * result is not supported.
 */
package com.evtanix.android.component.homepage.model

import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel.ReportItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphicalFinancialReportResponseModel_ReportItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReportItem>() {
    /**
     * selectName returns a position in this list, from 0 for allIncomeRaise through 6 for url, and
     * the when in fromJson relies on it. Keep the list and the branches in step when editing
     * names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "allIncomeRaise", "perIncomebasic", "pernetassetsbps",
        "profitRaise", "reportDate", "reportName", "url"
    )

    /**
     * One adapter serves all seven properties. The allIncomeRaise name is only the label attached
     * to the adapter request.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "allIncomeRaise")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),
            this as Any, changeQuickRedirect, false, 25357, arrayOf<Class<*> ?>(),
            String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else "GeneratedJsonAdapter(" + "GraphicalFinancialReportResponseModel.ReportItem" + ')'
    }

    override fun fromJson(reader: JsonReader): ReportItem {
        val os = arrayOfNulls<Any>(1)
        os[0] = reader
        val result: PatchProxyResult = PatchProxy.proxy(os, this as Any,
                changeQuickRedirect, false, 25358, arrayOf<Class<*>> (
                        JsonReader::class.java), ReportItem::class.java)
        if (result.isSupported) {
            return result.result as ReportItem
        }
        // No field here is required, so no local uses null to mean "not seen". Each one gets a
        // _set flag instead.
        var allIncomeRaise: String? = null
        var perIncomebasic: String? = null
        var pernetassetsbps: String? = null
        var profitRaise: String? = null
        var reportDate: String? = null
        var reportName: String? = null
        var url: String? = null
        var allIncomeRaise_set = false
        var perIncomebasic_set = false
        var pernetassetsbps_set = false
        var profitRaise_set = false
        var reportDate_set = false
        var reportName_set = false
        var url_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options return -1. The name and its whole value, including any nested
            // object or array, are then skipped.
            when (reader.selectName(options)) {
                0 -> {
                    allIncomeRaise = nullableStringAdapter.fromJson(reader)
                    allIncomeRaise_set = true
                }
                1 -> {
                    perIncomebasic = nullableStringAdapter.fromJson(reader)
                    perIncomebasic_set = true
                }
                2 -> {
                    pernetassetsbps = nullableStringAdapter.fromJson(reader)
                    pernetassetsbps_set = true
                }
                3 -> {
                    profitRaise = nullableStringAdapter.fromJson(reader)
                    profitRaise_set = true
                }
                4 -> {
                    reportDate = nullableStringAdapter.fromJson(reader)
                    reportDate_set = true
                }
                5 -> {
                    reportName = nullableStringAdapter.fromJson(reader)
                    reportName_set = true
                }
                6 -> {
                    // A repeated key overwrites the earlier value and sets the flag again.
                    url = nullableStringAdapter.fromJson(reader)
                    url_set = true
                }
                -1 -> {

                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The item is built after endObject, so a parse error never returns a partly filled
        // ReportItem.
        val item = ReportItem()
        // Example: {"allIncomeRaise":null} stores null, while {} leaves ReportItem()'s own
        // allIncomeRaise.
        item.allIncomeRaise = if (allIncomeRaise_set) allIncomeRaise else item.allIncomeRaise
        item.perIncomebasic = if (perIncomebasic_set) perIncomebasic else item.perIncomebasic
        item.pernetassetsbps = if (pernetassetsbps_set) pernetassetsbps else item.pernetassetsbps
        item.profitRaise = if (profitRaise_set) profitRaise else item.profitRaise
        item.reportDate = if (reportDate_set) reportDate else item.reportDate
        item.reportName = if (reportName_set) reportName else item.reportName
        // Example: for {"url":"x","reportName":null}, url becomes x and reportName becomes null.
        // The other five properties keep their constructor values.
        item.url = if (url_set) url else item.url
        return item
    }

    /**
     * The output contains all seven names in options order, whichever keys were present when the
     * item was parsed. A parse followed by a write therefore adds back the keys that were missing.
     */
    override fun toJson(writer: JsonWriter, value_: ReportItem?) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                writer, value_), this as Any, changeQuickRedirect, false, 25359,
                arrayOf<Class<*>?>(JsonWriter::class.java, ReportItem::class.java),
                Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allIncomeRaise")
        nullableStringAdapter.toJson(writer, value_.allIncomeRaise)
        writer.name("perIncomebasic")
        nullableStringAdapter.toJson(writer, value_.perIncomebasic)
        writer.name("pernetassetsbps")
        nullableStringAdapter.toJson(writer, value_.pernetassetsbps)
        writer.name("profitRaise")
        nullableStringAdapter.toJson(writer, value_.profitRaise)
        writer.name("reportDate")
        nullableStringAdapter.toJson(writer, value_.reportDate)
        writer.name("reportName")
        nullableStringAdapter.toJson(writer, value_.reportName)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
