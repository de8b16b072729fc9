/*
 * Converts SimpleTableModel to and from a JSON object with two keys: "contents" holds a list of
 * RowBean and "heads" holds a list of ColumnBean. The lists are not parsed here. Each one goes to
 * a Moshi list adapter that is resolved once, when this adapter is built. toString, fromJson and
 * toJson each ask PatchProxy first, and if a loaded Robust patch supports the call, its result is
 * returned and the local code does not run.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Objects

class SimpleTableModelJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleTableModel>() {
    override fun toString(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            80968,
            arrayOf<Class<*>>(),
            String::class.java
        )
        return if (redirectResult.isSupported) {
            redirectResult.result as String
        } else {
            ("GeneratedJsonAdapter("+"SimpleTableModel"+')').toString()
        }
    }

    companion object {
        // Robust hot-patch hook: when a loaded patch supports a method, its result is returned instead
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns the position of a matched key in this list, so 0 means "contents" and 1
     * means "heads". If these strings are reordered, the when branches in fromJson must be changed
     * to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contents", "heads")

    private val nullableMutableListOfRowBeanAdapter: JsonAdapter<MutableList<SimpleTableModel.RowBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SimpleTableModel.RowBean::class.java
            ), emptySet(), "contents"
        )

    private val nullableMutableListOfColumnBeanAdapter: JsonAdapter<MutableList<SimpleTableModel.ColumnBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SimpleTableModel.ColumnBean::class.java
            ), emptySet(), "heads"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SimpleTableModel {
        val redirectResult = PatchProxy.proxy(arrayOf(reader), this, 
                changeQuickRedirect, false, 80969, arrayOf(
                    JsonReader::class.java
                ), SimpleTableModel::class.java)

        if (redirectResult.isSupported) {
            return redirectResult.result as SimpleTableModel
        }
        reader.beginObject()
        // The names are as they stand: `contents` and `headsSet` record whether each key appeared,
        // while `contentsSet` and `heads` hold the decoded lists. Keeping presence separate from
        // the value lets an explicit JSON null overwrite the default.
        var contents = false
        var contentsSet: MutableList<SimpleTableModel.RowBean>? = null
        var headsSet = false
        var heads: MutableList<SimpleTableModel.ColumnBean>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contentsSet = nullableMutableListOfRowBeanAdapter.fromJson(reader)
                    contents = true
                }
                1 -> {
                    heads = nullableMutableListOfColumnBeanAdapter.fromJson(reader)
                    headsSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"heads": null} sets heads to null, while {} leaves heads at whatever
        // SimpleTableModel() assigned.
        val result = SimpleTableModel()
        result.contents = if (contents) contentsSet else result.contents
        result.heads = if (headsSet) heads else result.heads
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SimpleTableModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, 
                changeQuickRedirect, false, 80970, arrayOf(JsonWriter::class.java, SimpleTableModel::class.java), Void.TYPE).isSupported) {
            return
        }
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Both names are always written. A null list becomes a JSON null, and the writer's
        // serializeNulls setting decides whether that pair appears in the output.
        writer.name("contents")
        nullableMutableListOfRowBeanAdapter.toJson(writer, value_!!.contents)
        writer.name("heads")
        nullableMutableListOfColumnBeanAdapter.toJson(writer, value_.heads)
        writer.endObject()
    }
}
