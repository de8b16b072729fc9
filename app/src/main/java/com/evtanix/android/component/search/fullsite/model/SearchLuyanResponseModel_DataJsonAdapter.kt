/*
 * Converts the data block of the search response between JSON and SearchLuyanResponseModel.Data,
 * which holds a list of Data1 items under data and a total under total. fromJson matches keys
 * against a two-entry options table. It decodes the list through a parameterized list adapter and
 * the total through a string adapter, then copies only the keys it found onto a fresh Data. toJson
 * writes both keys in that order. Each public method is first routed through PatchProxy, and a
 * supported patch result takes its place.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchLuyanResponseModel_DataJsonAdapter(moshi: Moshi): JsonAdapter<SearchLuyanResponseModel.Data>() {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")
    /**
     * Built for List<Data1> with Types.newParameterizedType, so Moshi supplies a list adapter
     * whose elements go through whatever adapter it resolves for Data1; an empty JSON array sets
     * an empty list rather than keeping the default.
     */
    private val nullableListOfData1Adapter: JsonAdapter<List<SearchLuyanResponseModel.Data1>?> =
        moshi.adapter<List<SearchLuyanResponseModel.Data1>?>(
            Types.newParameterizedType(
                List::class.java,
                SearchLuyanResponseModel.Data1::class.java
            ),
            emptySet(), "data"
        )
    /**
     * total is kept as a string; a numeric value such as 25 is read as "25".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "total")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30343, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(SearchLuyanResponseModel.Data)"
    }

    override fun fromJson(reader: JsonReader): SearchLuyanResponseModel.Data {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 30344, arrayOf<Class<*>>(JsonReader::class.java), SearchLuyanResponseModel.Data::class.java)
        if (result.isSupported) {
            return result.result as SearchLuyanResponseModel.Data
        }
        reader.beginObject()
        var data: List<SearchLuyanResponseModel.Data1>? = null
        var total: String? = null
        var dataSet = false
        var totalSet = false
        // Unknown keys are skipped, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.nullableListOfData1Adapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    total = this.nullableStringAdapter.fromJson(reader)
                    totalSet = true
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the model's defaults
        val result2 = SearchLuyanResponseModel.Data()
        // For {"total":"3"} with no data key, total becomes "3" while data keeps whatever Data()
        // set.
        result2.data = if (dataSet) data else result2.data
        result2.total = if (totalSet) total else result2.total
        return result2

    }

    override fun toJson(writer: JsonWriter, value_: SearchLuyanResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30345, arrayOf<Class<*>>(JsonWriter::class.java, SearchLuyanResponseModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableListOfData1Adapter.toJson(writer, value_.data)
        writer.name("total")
        this.nullableStringAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
