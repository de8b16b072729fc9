/*
 * Converts TwoColumnListViewModel.Data, a page of list rows plus paging values, to and from a JSON
 * object with the keys list, page, pagesize, total and pageInfo. Each row goes through the element
 * adapter that Moshi supplies inside a List adapter, the three paging keys are read as strings,
 * and pageInfo is read as a loose string-keyed map. Every public method first offers the call to
 * PatchProxy with the shared changeQuickRedirect and returns that result when the proxy reports it
 * supported. Reading applies only the keys present over a default Data, and writing emits all five
 * keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class TwoColumnListViewModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwoColumnListViewModel.Data>() {
    /**
     * The positions here are the branch numbers in fromJson: 0 list, 1 page, 2 pagesize, 3 total,
     * 4 pageInfo; the two must be kept in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "page", "pagesize", "total", "pageInfo")

    /**
     * Built from a parameterized List type, so Moshi composes a list adapter around the adapter it
     * holds for TwoColumnListData and each array element is decoded by that element adapter.
     */
    private val nullableListOfTwoColumnListDataAdapter: JsonAdapter<List<TwoColumnListViewModel.TwoColumnListData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TwoColumnListViewModel.TwoColumnListData::class.java), emptySet(),
            "list")

    /**
     * One String adapter serves page, pagesize and total; Moshi's JsonReader.nextString also
     * accepts a JSON number, so "page":2 reads as "2" and is later written back as the string "2".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "page")
    /**
     * With Any as the value type, Moshi decodes values into plain maps, lists, strings, booleans
     * and Doubles, so a pageInfo entry of 10 comes back as 10.0.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "pageInfo")

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                77870,
                arrayOf<Class<*>>(),
                String::class.java
            )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        return "GeneratedJsonAdapter(TwoColumnListViewModel.Data)"
    }

    @Throws(IOException::class)
    override fun fromJson(
        reader: JsonReader
    ): TwoColumnListViewModel.Data {
        // If PatchProxy reports the call supported, its result becomes the returned Data and the
        // reader is left untouched by this method.
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any>(reader),
                this,
                changeQuickRedirect,
                false,
                77871,
                arrayOf<Class<*>>(JsonReader::class.java),
                TwoColumnListViewModel.Data::class.java
            )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as TwoColumnListViewModel.Data)
        }
        reader.beginObject()
        var list: List<TwoColumnListViewModel.TwoColumnListData>? = null
        var page: String? = null
        var pagesize: String? = null
        var total: String? = null
        var pageInfo: Map<String, Any>? = null
        // The flags separate a missing key from an explicit JSON null, letting an explicit null
        // clear a field that the default Data might set.
        var listSet  = false
        var pageSet  = false
        var pagesizeSet  = false
        var totalSet  = false
        var pageInfoSet  = false
        while (reader.hasNext()) {
            // Names outside the five options give -1 and are skipped along with their values; if a
            // key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    list  = nullableListOfTwoColumnListDataAdapter.fromJson(reader)
                    listSet = true
                }
                1 -> {
                    page  = nullableStringAdapter.fromJson(reader)
                    pageSet = true
                }
                2 -> {
                    pagesize  = nullableStringAdapter.fromJson(reader)
                    pagesizeSet = true
                }
                3 ->{
                    total  = nullableStringAdapter.fromJson(reader)
                    totalSet = true
                }
                4 ->{
                    pageInfo  = nullableMapOfStringAnyAdapter.fromJson(reader)
                    pageInfoSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the keys that arrived replace the constructor's values; for {"total":"5"} total
        // becomes "5" and list, page, pagesize and pageInfo keep their initial values.
        return TwoColumnListViewModel.Data().apply {
            this.list = if (listSet) list else this.list
            this.page = if (pageSet) page else this.page
            this.pagesize = if (pagesizeSet) pagesize else this.pagesize
            this.total  = if (totalSet) total else this.total
            this.pageInfo = if (pageInfoSet) pageInfo else this.pageInfo
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: TwoColumnListViewModel.Data?
    ) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                77872,
                arrayOf<Class<*>>(JsonWriter::class.java, TwoColumnListViewModel.Data::class.java),
                Void.TYPE
            )
        if (patchProxyResult.isSupported) {
            return
        }
        // A null Data is refused with an exception before anything is written; wrapping the
        // adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are written in the options order on every call, and null fields are passed to
        // their adapters as is.
        writer.beginObject()
        writer.name("list")
        nullableListOfTwoColumnListDataAdapter.toJson(writer, value_.list)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value_.page)
        writer.name("pagesize")
        nullableStringAdapter.toJson(writer, value_.pagesize)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value_.total)
        writer.name("pageInfo")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.pageInfo)
        writer.endObject()
    }

    companion object {
        /**
         * Mutable static slot shared by all instances and passed to each PatchProxy call above; no
         * code in this class sets it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
