/*
 * Converts GrayServerConfigModel to and from JSON with Moshi, reading and writing only the items
 * key. Each list element is handed to the adapter Moshi resolves for Item. Every override first
 * asks PatchProxy whether to handle the call; if that is reported as supported, its result is
 * returned and the body below is skipped.
 */
package com.evtanix.android.server

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GrayServerConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<GrayServerConfigModel>() {

    /**
     * selectName returns 0 for items and -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfItemAdapter: JsonAdapter<List<GrayServerConfigModel.Item>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GrayServerConfigModel.Item::class.java), emptySet(), "items")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43144, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(GrayServerConfigModel)"
    }

    override fun fromJson(reader: JsonReader): GrayServerConfigModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 43145, arrayOf<Class<*>>(JsonReader::class.java), GrayServerConfigModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as GrayServerConfigModel
        }

        var items: List<GrayServerConfigModel.Item>? = null
        // Tracks whether items appeared at all, so that an explicit JSON null and an absent key
        // can be told apart when the result is built.
        var items_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfItemAdapter.fromJson(reader)
                    items_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = GrayServerConfigModel()
        // An absent items key keeps the model's default, while a present key overwrites it, even
        // with null. For {"items":null} the result holds null; for {} it holds the initializer's
        // value, which is also null.
        result.items = if (items_set) items else result.items

        return result
    }

    override fun toJson(writer: JsonWriter, value_: GrayServerConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 43146, arrayOf<Class<*>>(JsonWriter::class.java, GrayServerConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        // items is always written, as JSON null when the list is null.
        nullableListOfItemAdapter.toJson(writer, value_.items)

        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
