/*
 * Converts BondRateIssueModel.StockInfo to and from a flat JSON object with six string keys, all
 * read and written through one nullable String adapter. fromJson scans the names in any order and
 * records which keys appeared. It then copies only those keys onto a new StockInfo built with the
 * no-argument constructor. toJson writes all six keys in the options order. Each override defers
 * to PatchProxy first and uses the proxy's result when it reports the call as supported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondRateIssueModel_StockInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BondRateIssueModel.StockInfo>() {

    /**
     * Branch numbers in fromJson follow these positions: anotherOther 0, hqCode 1, marketId 2,
     * other 3, thsCode 4 and tpl 5. Changing the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "anotherOther", "hqCode", "marketId", "other", "thsCode", "tpl"
    )

    /**
     * One adapter serves all six keys; anotherOther is only the field name given to the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "anotherOther")

    override fun toString(): String {
        // When changeQuickRedirect is set and the proxy supports this call, its result replaces
        // the fixed label below.
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 71139, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(${"BondRateIssueModel.StockInfo"})"
    }

    override fun fromJson(reader: JsonReader): BondRateIssueModel.StockInfo {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 71140, arrayOf(JsonReader::class.java), BondRateIssueModel.StockInfo::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as BondRateIssueModel.StockInfo
        } else {
            reader.beginObject()
            var anotherOther: String? = null
            var hqCode: String? = null
            var marketId: String? = null
            var other: String? = null
            var thsCode: String? = null
            var tpl: String? = null
            // The Set flags keep a key sent as null apart from a missing key. A null value
            // overwrites the StockInfo() default with null, while a missing key keeps that
            // default.
            var anotherOtherSet = false
            var hqCodeSet = false
            var marketIdSet = false
            var otherSet = false
            var thsCodeSet = false
            var tplSet = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Both calls are needed: skipName drops the unmatched name and skipValue
                        // drops its value, however deeply it is nested.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        anotherOther = nullableStringAdapter.fromJson(reader)
                        anotherOtherSet = true
                    }
                    1 -> {
                        hqCode = nullableStringAdapter.fromJson(reader)
                        hqCodeSet = true
                    }
                    2 -> {
                        marketId = nullableStringAdapter.fromJson(reader)
                        marketIdSet = true
                    }
                    3 -> {
                        other = nullableStringAdapter.fromJson(reader)
                        otherSet = true
                    }
                    4 -> {
                        // Example: with {"thsCode":"a","thsCode":"b"} this branch runs twice, and
                        // thsCode ends as b.
                        thsCode = nullableStringAdapter.fromJson(reader)
                        thsCodeSet = true
                    }
                    5 -> {
                        tpl = nullableStringAdapter.fromJson(reader)
                        tplSet = true
                    }
                }
            }
            // endObject expects the closing brace next, which holds once hasNext has returned
            // false.
            reader.endObject()
            val result = BondRateIssueModel.StockInfo().let { instance ->
                instance.anotherOther = if (anotherOtherSet) anotherOther else instance.anotherOther
                instance.hqCode = if (hqCodeSet) hqCode else instance.hqCode
                instance.marketId = if (marketIdSet) marketId else instance.marketId
                instance.other = if (otherSet) other else instance.other
                instance.thsCode = if (thsCodeSet) thsCode else instance.thsCode
                instance.tpl = if (tplSet) tpl else instance.tpl
                instance
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondRateIssueModel.StockInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 71141, arrayOf(JsonWriter::class.java, BondRateIssueModel.StockInfo::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // A null StockInfo throws instead of being written; callers that need nulls must use
            // nullSafe().
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Every key is named each time, in the options order.
            writer.beginObject()
            writer.name("anotherOther")
            nullableStringAdapter.toJson(writer, value_.anotherOther)
            writer.name("hqCode")
            nullableStringAdapter.toJson(writer, value_.hqCode)
            writer.name("marketId")
            nullableStringAdapter.toJson(writer, value_.marketId)
            writer.name("other")
            nullableStringAdapter.toJson(writer, value_.other)
            writer.name("thsCode")
            nullableStringAdapter.toJson(writer, value_.thsCode)
            writer.name("tpl")
            nullableStringAdapter.toJson(writer, value_.tpl)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
