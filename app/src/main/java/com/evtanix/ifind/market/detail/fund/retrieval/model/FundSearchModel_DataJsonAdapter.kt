/*
 * Reads and writes FundSearchModel.Data as a JSON object with the string keys item, itemDisplay,
 * sort, source and type, all through one nullable String adapter taken from Moshi. fromJson walks
 * the object once and keeps each recognised value in a local, with a flag saying the key was seen.
 * It then builds a new Data and overwrites only the flagged fields. toJson writes the same five
 * keys in the same order, so its output reads back into the same field values. As in the other
 * adapter, PatchProxy is consulted first and its result is used when isSupported is true.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundSearchModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<FundSearchModel.Data>() {


    /**
     * selectName returns the position in this list, and the when branches below rely on it, from 0
     * for item to 4 for type. Reordering the list without changing the branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item", "itemDisplay", "sort", "source", "type")


    /**
     * One adapter serves all five fields, since each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "item")

    override fun toString(): String {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73391, arrayOfNulls(0), String::class.java)
            if (proxy.isSupported) return proxy.result as String
        }
        // Capacity 42 matches the result length: 21 for the prefix, 20 for the class name and 1
        // for the parenthesis.
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(")
        sb.append("FundSearchModel.Data")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): FundSearchModel.Data {
        if (changeQuickRedirect != null) {
            var proxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 73392, arrayOf(JsonReader::class.java), FundSearchModel.Data::class.java)
            if (proxy.isSupported) return proxy.result as FundSearchModel.Data
        }
        reader.beginObject()
        var item: String? = null
        var itemDisplay: String? = null
        var sort: String? = null
        var source: String? = null
        var type: String? = null
        // Flags tracking which fields were present in the JSON
        var itemSet = false
        var itemDisplaySet = false
        var sortSet = false
        var sourceSet = false
        var typeSet = false
        // A key repeated in the input is read each time it appears, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key not in options is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    item = nullableStringAdapter.fromJson(reader)
                    itemSet = true
                }

                1 -> {
                    itemDisplay = nullableStringAdapter.fromJson(reader)
                    itemDisplaySet = true
                }

                2 -> {
                    sort = nullableStringAdapter.fromJson(reader)
                    sortSet = true
                }

                3 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    sourceSet = true
                }

                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        reader.endObject()
        var assemble = FundSearchModel.Data()
        // An absent key keeps the default of Data(), which is null for all five fields. So here an
        // absent key and an explicit null end the same way, and the flags matter only if those
        // defaults change.
        assemble.item = if (!itemSet) assemble.item else item
        assemble.itemDisplay = if (!itemDisplaySet) assemble.itemDisplay else itemDisplay
        assemble.sort = if (!sortSet) {
            assemble.sort
        } else {
            sort
        }
        assemble.source = if (!sourceSet) assemble.source else source
        // Same rule as the fields above, written as a separate step: type falls back to the new
        // instance's value when the key was missing.
        if (!typeSet) {
            type = assemble.type
        }
        assemble.type = type
        return assemble
    }

    override fun toJson(writer: JsonWriter, value_: FundSearchModel.Data?) {
        if (changeQuickRedirect != null) {
            var proxy = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 73393, arrayOf(JsonWriter::class.java, FundSearchModel.Data::class.java), Void.TYPE)
            if (proxy.isSupported) return
        }
        // This adapter cannot write a null Data directly; wrap it with nullSafe for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        nullableStringAdapter.toJson(writer, value_.item)
        writer.name("itemDisplay")
        nullableStringAdapter.toJson(writer, value_.itemDisplay)
        writer.name("sort")
        nullableStringAdapter.toJson(writer, value_.sort)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
