/*
 * Maps SimpleTableModel.HeaderBean to and from a JSON object with seven keys. Four are nullable
 * strings, plus a non-null int columnWidth, a nested ColumnConfigBean under "config" and a list of
 * ColumnBean under "subColumn". The nested values are not parsed here; they are handed to adapters
 * that Moshi resolves once at construction, so their rules come from those adapters. fromJson
 * decodes into locals, then copies onto a fresh HeaderBean only the keys that appeared. toJson
 * writes all seven keys in options order. All three methods defer to a loaded Robust patch through
 * PatchProxy first.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Objects

class SimpleTableModel_HeaderBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<SimpleTableModel.HeaderBean>() {
    override fun toString(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            80974,
            arrayOf<Class<*>>(),
            String::class.java
        )
        return if (redirectResult.isSupported) {
            redirectResult.result as String
        } else ("GeneratedJsonAdapter(SimpleTableModel.HeaderBean)").toString()
    }

    companion object {
        // Robust hot-patch hook: when a loaded patch supports a method, its result is returned instead
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This list is not alphabetical: "sortModeStr" is index 0 and "columnWidth" is index 1. The
     * when branches in fromJson depend on exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sortModeStr", "columnWidth", "config", "content", "key", "subColumn",
        "subContent"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sortModeStr")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "columnWidth"
    )

    /**
     * This adapter is requested as a plain class through Moshi, so decoding "config" uses whatever
     * adapter the Moshi instance holds for ColumnConfigBean, including how it treats null and
     * missing keys.
     */
    private val nullableColumnConfigBeanAdapter: JsonAdapter<SimpleTableModel.ColumnConfigBean?> =
        moshi.adapter(SimpleTableModel.ColumnConfigBean::class.java, emptySet(), "config")

    private val nullableMutableListOfColumnBeanAdapter: JsonAdapter<MutableList<SimpleTableModel.ColumnBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SimpleTableModel.ColumnBean::class.java
            ), emptySet(), "subColumn"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SimpleTableModel.HeaderBean {
        val redirectResult = PatchProxy.proxy(arrayOf(reader), this, 
                changeQuickRedirect, false, 80975, arrayOf(
                    JsonReader::class.java
                ), SimpleTableModel.HeaderBean::class.java
            )
        if (redirectResult.isSupported) {
            return redirectResult.result as SimpleTableModel.HeaderBean
        }
        reader.beginObject()
        // There are presence flags for the six nullable keys. columnWidth needs none because a
        // null local already means it was absent.
        var sortModeStrList = false
        var configSet = false
        var contentSet = false
        var keySet = false
        var subColumnSet = false
        var subContentSet = false
        var sortModeStr:String? = null
        var columnWidth:Int? = null
        var config:SimpleTableModel.ColumnConfigBean? = null
        var contentes:String? = null
        var keyes:String? = null
        var subColumnes:MutableList<SimpleTableModel.ColumnBean>? = null
        var subContentes:String? = null


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sortModeStr = nullableStringAdapter.fromJson(reader)
                    sortModeStrList = true
                }
                1 -> {
                    columnWidth = intAdapter.fromJson(reader)
                    // A JSON null for columnWidth becomes a JsonDataException that names the field
                    // and path, instead of silently keeping the default.
                    if (columnWidth == null) {
                        throw Util.unexpectedNull(
                            "columnWidth", "columnWidth", reader
                        )
                    }
                }
                2 -> {
                    // Any exception from the nested adapter propagates out of fromJson, so no
                    // HeaderBean is returned.
                    config = nullableColumnConfigBeanAdapter.fromJson(reader)
                    configSet = true
                }
                3 -> {
                    contentes = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                4 -> {
                    keyes = nullableStringAdapter.fromJson(reader)
                    keySet = true
                }
                5 -> {
                    subColumnes = nullableMutableListOfColumnBeanAdapter.fromJson(reader)
                    subColumnSet = true
                }
                6 -> {
                    subContentes = nullableStringAdapter.fromJson(reader)
                    subContentSet = true
                }
            }
        }
        reader.endObject()
        val result = SimpleTableModel.HeaderBean()
        result.sortModeStr = if (sortModeStrList) sortModeStr else result.sortModeStr
        // Example: {"key":"a","subColumn":null} sets key to "a" and subColumn to null, while
        // columnWidth, config and the other fields keep their HeaderBean() defaults.
        result.columnWidth = if (columnWidth == null) result.columnWidth else columnWidth.toInt()
        result.config = if (configSet) config else result.config
        result.content = if (contentSet) contentes else result.content
        result.key = if (keySet) keyes else result.key
        result.subColumn = if (subColumnSet) subColumnes else result.subColumn
        result.subContent = if (subContentSet) subContentes else result.subContent
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SimpleTableModel.HeaderBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, 
                changeQuickRedirect, false, 80976, arrayOf(
                    JsonWriter::class.java, SimpleTableModel.HeaderBean::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
        // A null bean raises NullPointerException before beginObject, so no partial object is
        // written.
        Objects.requireNonNull(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("sortModeStr")
        nullableStringAdapter.toJson(writer, value_!!.sortModeStr)
        writer.name("columnWidth")
        // columnWidth is boxed for the int adapter. config and subColumn are written by their own
        // adapters, so how they serialize is set there.
        intAdapter.toJson(writer, java.lang.Integer.valueOf(value_.columnWidth))
        writer.name("config")
        nullableColumnConfigBeanAdapter.toJson(writer, value_.config)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("subColumn")
        nullableMutableListOfColumnBeanAdapter.toJson(writer, value_.subColumn)
        writer.name("subContent")
        nullableStringAdapter.toJson(writer, value_.subContent)
        writer.endObject()
    }
}
