/*
 * Reads and writes DealDetailResponseModel.Data with Moshi, mapping the keys "data" and "total".
 * fromJson reads each known key into a local with a set flag, skips unknown keys, and then applies
 * only the keys it saw to a freshly built Data. A missing key therefore keeps Data's defaults: a
 * null list and a total of 0. The list of ItemData rows goes to the adapter Moshi supplies for
 * that parameterized type. As with the response adapter, every overridden method first calls
 * PatchProxy.proxy and returns early when that call reports isSupported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DealDetailResponseModel_DataJsonAdapter(moshi: Moshi) :JsonAdapter<DealDetailResponseModel.Data>() {

    /**
     * The index of each name matches the 0 and 1 branches in fromJson.
     */
    private val options = JsonReader.Options.of("data", "total")
    /**
     * The list type is built with Types.newParameterizedType so Moshi resolves the ItemData
     * element type and not a raw List.
     */
    private val nullableListOfItemDataAdapter: JsonAdapter<List<DealDetailResponseModel.ItemData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DealDetailResponseModel.ItemData::class.java), emptySet(), "data")
    /**
     * javaObjectType asks for boxed Integer, so a JSON null for "total" is accepted and stored as
     * null instead of causing an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    override fun toString(): String {
        // Returns the proxied string when supported; otherwise it returns the fixed label.
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71158, emptyArray<Class<*>>(), String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else {
            val builder = StringBuilder(50)
            builder.append("GeneratedJsonAdapter(").append("DealDetailResponseModel.Data").append(')')
            builder.toString()
        }
    }

    override fun fromJson(reader: JsonReader): DealDetailResponseModel.Data {
        val proxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 71159,
            arrayOf(JsonReader::class.java), DealDetailResponseModel.Data::class.java)
        if (proxy.isSupported) {
            return proxy.result as DealDetailResponseModel.Data
        }
        reader.beginObject()
        var data: List<DealDetailResponseModel.ItemData>? = null
        var dataSet = false
        var total: Int? = null
        var totalSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableListOfItemDataAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    totalSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fresh instance supplies the defaults that missing keys fall back to.
        val result = DealDetailResponseModel.Data()
        return result.apply {
            this.data = if (dataSet) data else result.data
            // Example: {"data":[]} leaves total at 0, {"total":null} stores null, and {"total":5}
            // stores 5.
            this.total = if (totalSet) total else result.total
        }

    }

    override fun toJson(writer: JsonWriter, value_: DealDetailResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 71160,
                arrayOf(JsonWriter::class.java, DealDetailResponseModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null Data is rejected with the same nullSafe hint as the response adapter.
        if ( `value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Always writes both keys, even when the list or total is null.
            writer.beginObject()
            writer.name("data")
            nullableListOfItemDataAdapter.toJson(writer, `value_`.data)
            writer.name("total")
            nullableIntAdapter.toJson(writer, `value_`.total)
            writer.endObject()
        }
    }

    companion object {

        /**
         * Shared by every instance and passed to each PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
