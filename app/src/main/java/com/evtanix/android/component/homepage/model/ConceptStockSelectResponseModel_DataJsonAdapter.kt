/*
 * Converts ConceptStockSelectResponseModel.Data to and from a JSON object keyed count, page, size
 * and subList. The three string fields share one nullable String adapter, and subList uses a list
 * adapter; Moshi supplies both when the adapter is constructed. Each method first offers its call
 * to PatchProxy, and the body runs only when the proxy's result is not supported. fromJson fills a
 * default Data only from keys that were present, and toJson writes all four keys.
 */
package com.evtanix.android.component.homepage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConceptStockSelectResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConceptStockSelectResponseModel.Data>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Indices 0 to 3 stand for count, page, size and subList, in that order, matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "page", "size", "subList")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "count")
    /**
     * Types.newParameterizedType keeps the SubList element type, so Moshi can find an element
     * adapter for each list entry instead of reading the entries as untyped values.
     */
    private val nullableMutableListOfNullableSubListAdapter:
            JsonAdapter<List<ConceptStockSelectResponseModel.SubList>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, ConceptStockSelectResponseModel.SubList::class.java), emptySet(), "subList")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 25339,
            arrayOfNulls<Class<*>>(0), String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // The capacity of 58 is the outer adapter's 53-character label plus 5 characters for
        // ".Data".
        return buildString(58) {
            append("GeneratedJsonAdapter(").append("ConceptStockSelectResponseModel.Data").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ConceptStockSelectResponseModel.Data {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader), this, changeQuickRedirect, false, 25340,
            arrayOfNulls<Class<*>>(1).apply { this[0] = JsonReader::class.java },
            ConceptStockSelectResponseModel.Data::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ConceptStockSelectResponseModel.Data
        }
        reader.beginObject()
        var count1: String? = null
        var page_: String? = null
        var size1: String? = null
        var subList1: List<ConceptStockSelectResponseModel.SubList>? = null
        var count = false
        var page = false
        var size = false
        var subList = false
        while (reader.hasNext()) {
            // Unknown names are skipped together with their values. A repeated key keeps the last
            // value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count1 = nullableStringAdapter.fromJson(reader)
                    count = true
                }
                1 -> {
                    page_ = nullableStringAdapter.fromJson(reader)
                    page = true
                }
                2 -> {
                    size1 = nullableStringAdapter.fromJson(reader)
                    size = true
                }
                3 -> {
                    subList1 =
                        nullableMutableListOfNullableSubListAdapter.fromJson(reader)
                    subList = true
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the model's defaults
        return ConceptStockSelectResponseModel.Data().apply {
            // A key sent as null sets the field to null. Only a missing key keeps the value from
            // Data().
            this.count = if (count) count1 else this.count
            this.page = if (page) page_ else this.page
            this.size = if (size) size1 else this.size
            this.subList = if (subList) subList1 else this.subList
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConceptStockSelectResponseModel.Data?) {
        if (PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                25341,
                arrayOfNulls<Class<*>>(2).apply {
                    this[0] = JsonWriter::class.java
                    this[1] = ConceptStockSelectResponseModel.Data::class.java
                }, Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null Data throws rather than being written as JSON null. Callers wrap the adapter with
        // nullSafe() if they need to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are always written in the same order. subList goes through the list adapter,
        // which writes each element with the SubList adapter.
        writer.beginObject()
        writer.name("count")
        nullableStringAdapter.toJson(writer, value_.count)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value_.page)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value_.size)
        writer.name("subList")
        nullableMutableListOfNullableSubListAdapter.toJson(writer, value_.subList)
        writer.endObject()
    }
}
