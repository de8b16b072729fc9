/*
 * Reads and writes a SimpleTableCellDataModel.HeadBean as a JSON object with the string keys id
 * and value, using one nullable String adapter for both keys. fromJson records which keys appeared
 * and, after endObject, assigns only those onto a new HeadBean, so an absent key keeps the bean's
 * default. toJson always writes both names, including null values. Like the other adapters here,
 * each method returns early with the PatchProxy result when that result is supported.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SimpleTableCellDataModel_HeadBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleTableCellDataModel.HeadBean>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Index 0 is id and index 1 is value, and the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80959, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return StringBuilder(55).append("GeneratedJsonAdapter(").append("SimpleTableCellDataModel.HeadBean").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SimpleTableCellDataModel.HeadBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 80960, arrayOf(JsonReader::class.java), SimpleTableCellDataModel.HeadBean::class.java)
        if (proxyResult.isSupported) return proxyResult.result as SimpleTableCellDataModel.HeadBean
        reader.beginObject()
        // A flag is set only when its key is read, so {"id": null} sets id to null while value
        // keeps its default.
        var id = false
        var value = false
        var id_: String? = null
        var value_: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server don't fail the parse.
                    reader.skipValue()
                    continue
                }
                0 -> {
                    id_ = nullableStringAdapter.fromJson(reader)
                    id = true
                    continue
                }
                1 -> {
                    value_ = nullableStringAdapter.fromJson(reader)
                    value = true
                    continue
                }
            }
        }
        reader.endObject()
        val result = SimpleTableCellDataModel.HeadBean()
        return result.apply {
            this.id = if (id) id_ else this.id
            this.value = if (value) value_ else this.value
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimpleTableCellDataModel.HeadBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 80961, arrayOf(JsonWriter::class.java, SimpleTableCellDataModel.HeadBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // A null bean throws instead of writing null; use nullSafe() to emit null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("value")
        this.nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
