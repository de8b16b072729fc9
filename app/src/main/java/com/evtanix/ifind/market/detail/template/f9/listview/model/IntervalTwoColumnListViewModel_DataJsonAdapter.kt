/*
 * Converts IntervalTwoColumnListViewModel.Data to and from a JSON object with the keys list,
 * reportValue and pageInfo. The list and map adapters are built from parameterized types, so Moshi
 * knows the element and value types that the JVM erases from List and Map. fromJson gathers values
 * in any order, then writes onto a new Data only those whose key appeared. toJson writes the three
 * keys in a fixed order. As in the other adapters here, each method defers to PatchProxy first
 * when a patch reports isSupported.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IntervalTwoColumnListViewModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<IntervalTwoColumnListViewModel.Data>() {
    /**
     * Positions 0, 1 and 2 map to list, reportValue and pageInfo in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "reportValue", "pageInfo")

    /**
     * The element type is IntervalTwoColumnListData, and each element, including its nested
     * section rows, goes through that type's own adapter.
     */
    private val nullableListOfIntervalTwoColumnListDataAdapter: JsonAdapter<List<IntervalTwoColumnListViewModel.IntervalTwoColumnListData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, IntervalTwoColumnListViewModel.IntervalTwoColumnListData::class.java), emptySet(), "list"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reportValue")

    /**
     * Any values come back as Moshi's plain JSON types, so {"page":2} reads as a map whose page
     * value is 2.0, a Double.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "pageInfo")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 77843, arrayOf<Class<*>>(), String::class.java
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as String
        return "GeneratedJsonAdapter(${"IntervalTwoColumnListViewModel.Data"})"
    }

    override fun fromJson(reader: JsonReader): IntervalTwoColumnListViewModel.Data {
        var result: IntervalTwoColumnListViewModel.Data?
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77844, arrayOf<Class<*>>(JsonReader::class.java), IntervalTwoColumnListViewModel.Data::class.java
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as IntervalTwoColumnListViewModel.Data

        reader.beginObject()
        var list: List<IntervalTwoColumnListViewModel.IntervalTwoColumnListData>? = null
        var listSet: Boolean = false
        var reportValue: String? = null
        var reportValueSet: Boolean = false
        var pageInfo: Map<String, Any>? = null
        // These flags separate a key sent as null from a key left out, and only present keys
        // overwrite the Data() defaults.
        var pageInfoSet: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = nullableListOfIntervalTwoColumnListDataAdapter.fromJson(reader)
                    listSet = true
                }

                1 -> {
                    reportValue = nullableStringAdapter.fromJson(reader)
                    reportValueSet = true
                }

                2 -> {
                    // A pageInfo that is not an object, such as a string, makes this adapter throw
                    // and aborts the whole read.
                    pageInfo = nullableMapOfStringAnyAdapter.fromJson(reader)
                    pageInfoSet = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localResult = IntervalTwoColumnListViewModel.Data().apply {
            this.list = if (listSet) list else this.list
            this.reportValue = if (reportValueSet) reportValue else this.reportValue
            // For example, {"list":[],"reportValue":null} sets list to an empty list and
            // reportValue to null, while pageInfo keeps its default.
            this.pageInfo = if (pageInfoSet) pageInfo else this.pageInfo
        }
        result = localResult
        return result
    }

    override fun toJson(writer: JsonWriter, value_: IntervalTwoColumnListViewModel.Data?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77845, arrayOf<Class<*>>(JsonWriter::class.java, IntervalTwoColumnListViewModel.Data::class.java), Void.TYPE
            ).isSupported
        ) return

        if (value_ == null) {
            // This check is reached only when no patch handled the call, and null values must be
            // wrapped with nullSafe() by the caller.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfIntervalTwoColumnListDataAdapter.toJson(writer, value_.list)
        writer.name("reportValue")
        nullableStringAdapter.toJson(writer, value_.reportValue)
        writer.name("pageInfo")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.pageInfo)
        writer.endObject()
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
