/*
 * Reads and writes AttributeDataModel as JSON with Moshi, using one delegate adapter per field
 * type, each fetched from the Moshi instance when the adapter is built. Reading matches each key
 * to its position in the options list and keeps the values in locals. The model is built only
 * after the whole object is read, so absent keys keep the model's own defaults. Writing emits all
 * three keys, in the order columns, items, title.
 */
package com.evtanix.hexinuilib.component.attributechoose.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttributeDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeDataModel>() {
    /**
     * selectName returns an index into this list, so 0 is columns, 1 is items and 2 is title;
     * reordering these names means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("columns", "items", "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "columns")

    private val nullableMutableListOfNullableStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(), "items"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): AttributeDataModel {
        // When a Robust patch claims this call, its returned model is used and this method
        // consumes nothing from the reader.
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 52328, arrayOf<Class<*>>(JsonReader::class.java), AttributeDataModel::class.java)
        if (result.isSupported) { return result.result as AttributeDataModel
        }
        reader.beginObject()
        var columns: Int? = null
        var items: List<String?>? = null
        // A separate flag is needed because null is a legal value for items: an explicit null in
        // the JSON must be applied, while a missing key must leave the model's value alone.
        var itemsSet = false
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so {"x":1,"title":"A"}
                    // still yields title A.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for columns, or for title below, raises an error instead of falling
                // back to the default, because both Kotlin properties are non-null.
                0 -> columns = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columns", "columns", reader)
                1 -> {
                    items = nullableMutableListOfNullableStringAdapter.fromJson(reader)
                    itemsSet = true
                }
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }
        reader.endObject()
        // Each field falls back to the fresh model's value when its key was absent. For example,
        // {"title":"Size"} gives title Size, items null and columns 4. Setting title here runs
        // through the patched setter.
        return AttributeDataModel().apply {
            this.columns = columns ?: this.columns
            this.items = if (itemsSet) items else this.items
            this.title = title ?: this.title
        }
    }

    override fun toJson(writer: JsonWriter, value_: AttributeDataModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false, 52329,
                arrayOf<Class<*>>(JsonWriter::class.java, AttributeDataModel::class.java),
                Void.TYPE
            ).isSupported) return
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("columns")
        intAdapter.toJson(writer, value_.columns)
        writer.name("items")
        nullableMutableListOfNullableStringAdapter.toJson(writer, value_.items)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false, 52327,
                arrayOf<Class<*>>(),
                String::class.java
            )
        if (result.isSupported) return result.result as String
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("AttributeDataModel").append(')').toString()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
