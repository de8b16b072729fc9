/*
 * Converts BondRateIssueModel.ListData to and from a JSON object with thirteen keys. Twelve string
 * fields share one nullable String adapter, and the nested stockInfo object goes through a
 * StockInfo adapter taken from the same Moshi instance. fromJson collects values into locals and
 * Set flags while it scans the keys. It then builds a ListData with the no-argument constructor
 * and overwrites only the fields whose keys appeared. toJson writes every key in the options
 * order. Each override first lets PatchProxy take the call when the proxy reports it as supported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondRateIssueModel_ListDataJsonAdapter(moshi: Moshi) : JsonAdapter<BondRateIssueModel.ListData>() {

    /**
     * The index of each name is its branch number in fromJson, counted from 0: bjbs is 0,
     * stockInfo is 10 and zqjc is 12. A new name must either be appended or the later branch
     * numbers must be shifted to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bjbs", "bjll", "fxl", "jkr", "jqll", "qcbs", "qx", "rq", "sj", "ssr", "stockInfo",
        "thscode", "zqjc"
    )

    /**
     * Shared by all twelve string keys; bjbs is only the field name given to the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bjbs")

    /**
     * Resolved from the Moshi instance for the nested object under stockInfo, so how that object
     * is parsed depends on the adapter Moshi returns for StockInfo.
     */
    private val nullableStockInfoAdapter: JsonAdapter<BondRateIssueModel.StockInfo?> =
        moshi.adapter(BondRateIssueModel.StockInfo::class.java, emptySet(), "stockInfo")

    override fun toString(): String {
        // When changeQuickRedirect is set and the proxy supports this call, its result replaces
        // the fixed label below.
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 71136, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(${"BondRateIssueModel.ListData"})"
    }

    override fun fromJson(reader: JsonReader): BondRateIssueModel.ListData {
        // A supported proxy result is cast to ListData and returned without reading anything from
        // the reader.
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 71137, arrayOf(JsonReader::class.java), BondRateIssueModel.ListData::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as BondRateIssueModel.ListData
        } else {
            reader.beginObject()
            var bjbs: String? = null
            var bjll: String? = null
            var fxl: String? = null
            var jkr: String? = null
            var jqll: String? = null
            var qcbs: String? = null
            var qx: String? = null
            var rq: String? = null
            var sj: String? = null
            var ssr: String? = null
            var stockInfo: BondRateIssueModel.StockInfo? = null
            var thscode: String? = null
            var zqjc: String? = null
            // Thirteen flags mirror the thirteen locals. A key sent as null still counts as
            // present and clears the default, while an absent key leaves the ListData() value
            // untouched.
            var bjbsSet = false
            var bjllSet = false
            var fxlSet = false
            var jkrSet = false
            var jqllSet = false
            var qcbsSet = false
            var qxSet = false
            var rqSet = false
            var sjSet = false
            var ssrSet = false
            var stockInfoSet = false
            var thscodeSet = false
            var zqjcSet = false
            while (reader.hasNext()) {
                // selectName matches the next name against options and returns its index, or -1
                // when no name matches.
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unmatched names are skipped together with their values, nested or not,
                        // so extra fields do not make the parse fail.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        bjbs = nullableStringAdapter.fromJson(reader)
                        bjbsSet = true
                    }
                    1 -> {
                        bjll = nullableStringAdapter.fromJson(reader)
                        bjllSet = true
                    }
                    2 -> {
                        fxl = nullableStringAdapter.fromJson(reader)
                        fxlSet = true
                    }
                    3 -> {
                        jkr = nullableStringAdapter.fromJson(reader)
                        jkrSet = true
                    }
                    4 -> {
                        jqll = nullableStringAdapter.fromJson(reader)
                        jqllSet = true
                    }
                    5 -> {
                        qcbs = nullableStringAdapter.fromJson(reader)
                        qcbsSet = true
                    }
                    6 -> {
                        qx = nullableStringAdapter.fromJson(reader)
                        qxSet = true
                    }
                    7 -> {
                        rq = nullableStringAdapter.fromJson(reader)
                        rqSet = true
                    }
                    8 -> {
                        sj = nullableStringAdapter.fromJson(reader)
                        sjSet = true
                    }
                    9 -> {
                        ssr = nullableStringAdapter.fromJson(reader)
                        ssrSet = true
                    }
                    10 -> {
                        // Index 10 is the only branch that uses the StockInfo adapter. The nested
                        // object is handed whole to that adapter, which has to consume it up to
                        // its closing brace before the loop continues.
                        stockInfo = nullableStockInfoAdapter.fromJson(reader)
                        stockInfoSet = true
                    }
                    11 -> {
                        thscode = nullableStringAdapter.fromJson(reader)
                        thscodeSet = true
                    }
                    12 -> {
                        zqjc = nullableStringAdapter.fromJson(reader)
                        zqjcSet = true
                    }
                }
            }
            reader.endObject()
            // Example: {"zqjc":"x","qx":null,"foo":1} sets zqjc to x and qx to null, skips foo,
            // and leaves the other eleven fields at their ListData() values. If zqjc appeared
            // twice, the second value would be kept.
            val result = BondRateIssueModel.ListData().let { instance ->
                instance.bjbs = if (bjbsSet) bjbs else instance.bjbs
                instance.bjll = if (bjllSet) bjll else instance.bjll
                instance.fxl = if (fxlSet) fxl else instance.fxl
                instance.jkr = if (jkrSet) jkr else instance.jkr
                instance.jqll = if (jqllSet) jqll else instance.jqll
                instance.qcbs = if (qcbsSet) qcbs else instance.qcbs
                instance.qx = if (qxSet) qx else instance.qx
                instance.rq = if (rqSet) rq else instance.rq
                instance.sj = if (sjSet) sj else instance.sj
                instance.ssr = if (ssrSet) ssr else instance.ssr
                instance.stockInfo = if (stockInfoSet) stockInfo else instance.stockInfo
                instance.thscode = if (thscodeSet) thscode else instance.thscode
                instance.zqjc = if (zqjcSet) zqjc else instance.zqjc
                instance
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondRateIssueModel.ListData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 71138, arrayOf(JsonWriter::class.java, BondRateIssueModel.ListData::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // A null ListData throws instead of being written; wrapping the adapter with
            // nullSafe() handles nulls before this check is reached.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Names are written in the options order, which is alphabetical, and every one is
            // written each time.
            writer.beginObject()
            writer.name("bjbs")
            nullableStringAdapter.toJson(writer, value_.bjbs)
            writer.name("bjll")
            nullableStringAdapter.toJson(writer, value_.bjll)
            writer.name("fxl")
            nullableStringAdapter.toJson(writer, value_.fxl)
            writer.name("jkr")
            nullableStringAdapter.toJson(writer, value_.jkr)
            writer.name("jqll")
            nullableStringAdapter.toJson(writer, value_.jqll)
            writer.name("qcbs")
            nullableStringAdapter.toJson(writer, value_.qcbs)
            writer.name("qx")
            nullableStringAdapter.toJson(writer, value_.qx)
            writer.name("rq")
            nullableStringAdapter.toJson(writer, value_.rq)
            writer.name("sj")
            nullableStringAdapter.toJson(writer, value_.sj)
            writer.name("ssr")
            nullableStringAdapter.toJson(writer, value_.ssr)
            writer.name("stockInfo")
            // stockInfo is delegated to the nested adapter, so its inner keys are decided there,
            // not here.
            nullableStockInfoAdapter.toJson(writer, value_.stockInfo)
            writer.name("thscode")
            nullableStringAdapter.toJson(writer, value_.thscode)
            writer.name("zqjc")
            nullableStringAdapter.toJson(writer, value_.zqjc)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
