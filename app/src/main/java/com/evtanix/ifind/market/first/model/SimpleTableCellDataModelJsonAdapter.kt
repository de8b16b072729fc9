/*
 * Reads and writes a SimpleTableCellDataModel as a JSON object with the keys columnWidthMap,
 * content, head and title, handing each value to a Moshi adapter that the constructor builds once.
 * fromJson matches each name against the options table, stores the parsed value in a local and
 * sets a flag saying the key appeared. It then copies only the flagged values onto a freshly
 * constructed model, so absent keys keep the model's own defaults. toJson writes all four names
 * every time, even when their values are null. Each method first asks PatchProxy, through
 * changeQuickRedirect, whether a patch handles the call, and returns that result when it reports
 * isSupported.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SimpleTableCellDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleTableCellDataModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The order of these names fixes the indices that selectName returns (columnWidthMap 0 up to
     * title 3), so reordering them means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("columnWidthMap", "content", "head", "title")
    private val nullableMutableMapOfStringColumnConfigBeanAdapter: JsonAdapter<Map<String, SimpleTableModel.ColumnConfigBean>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, SimpleTableModel.ColumnConfigBean::class.java), emptySet(), "columnWidthMap")
    /**
     * Content is a list of maps whose key and value types are wildcards bounded by Any, so the
     * entries' shapes are left to Moshi's generic map and list handling.
     */
    private val nullableMutableListOfMutableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<List<Map<*, *>>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Types.newParameterizedType(MutableMap::class.java, Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java))), emptySet(), "content")
    private val nullableMutableListOfHeadBeanAdapter: JsonAdapter<List<SimpleTableCellDataModel.HeadBean>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, SimpleTableCellDataModel.HeadBean::class.java), emptySet(), "head")
    private val nullableMutableMapOfStringAnyAdapter: JsonAdapter<MutableMap<String, Any>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "title")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 80956, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return StringBuilder(46).append("GeneratedJsonAdapter(").append("SimpleTableCellDataModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SimpleTableCellDataModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 80957, arrayOf(JsonReader::class.java), SimpleTableCellDataModel::class.java)
        if (proxyResult.isSupported) return proxyResult.result as SimpleTableCellDataModel
        reader.beginObject()
        // These flags separate a missing key from a key that is present with JSON null: a present
        // null overwrites the default with null, while a missing key leaves the default alone.
        var columnWidthMap = false
        var content = false
        var head = false
        var title = false
        var columnWidthMap_: Map<String, SimpleTableModel.ColumnConfigBean>? = null
        var content_: List<Map<*, *>>? = null
        var head_: List<SimpleTableCellDataModel.HeadBean>? = null
        var title_: MutableMap<String, Any>? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and the model is built only after
            // endObject.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its whole value are both skipped so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    columnWidthMap_ = nullableMutableMapOfStringColumnConfigBeanAdapter.fromJson(reader)
                    columnWidthMap = true
                    continue
                }
                1 -> {
                    content_ = nullableMutableListOfMutableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
                    content = true
                    continue
                }
                2 -> {
                    head_ = nullableMutableListOfHeadBeanAdapter.fromJson(reader)
                    head = true
                    continue
                }
                3 -> {
                    title_ = nullableMutableMapOfStringAnyAdapter.fromJson(reader)
                    title = true
                    continue
                }
            }
        }
        reader.endObject()
        val result = SimpleTableCellDataModel()
        return result.apply {
            // Example: for {"head": null} only the head flag is set, so head becomes null while
            // columnWidthMap, content and title keep whatever SimpleTableCellDataModel() assigned
            // them.
            this.columnWidthMap = if (columnWidthMap) columnWidthMap_ else this.columnWidthMap
            this.content = if (content) content_ else this.content
            this.head = if (head) head_ else this.head
            this.title = if (title) title_ else this.title
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimpleTableCellDataModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 80958, arrayOf(JsonWriter::class.java, SimpleTableCellDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // A null model is rejected here; callers that must emit JSON null wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("columnWidthMap")
        this.nullableMutableMapOfStringColumnConfigBeanAdapter.toJson(writer, value_.columnWidthMap)
        writer.name("content")
        this.nullableMutableListOfMutableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.content)
        writer.name("head")
        this.nullableMutableListOfHeadBeanAdapter.toJson(writer, value_.head)
        writer.name("title")
        // The title value is cast to the adapter's declared map type before it is written.
        this.nullableMutableMapOfStringAnyAdapter.toJson(writer, value_.title as MutableMap<String, Any>?)
        writer.endObject()
    }
}
