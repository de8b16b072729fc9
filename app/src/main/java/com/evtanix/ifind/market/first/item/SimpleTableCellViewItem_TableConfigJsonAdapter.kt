/*
 * Converts SimpleTableCellViewItem.TableConfig to and from a JSON object with three keys through
 * Moshi. The constructor resolves one delegate adapter per key. fromJson walks the object, matches
 * each name by its index in options, hands the value to the matching delegate, and skips unknown
 * names. It then copies only the keys that actually appeared onto a newly constructed TableConfig,
 * so absent keys keep that object's own defaults. toJson always writes all three keys in a fixed
 * order, and each public method first lets PatchProxy take over the call when it reports the call
 * as supported.
 */
package com.evtanix.ifind.market.first.item

import com.evtanix.ifind.market.first.model.SimpleTableModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * 类名称:SimpleTableCellViewItem_TableConfigJsonAdapter
 * 类描述:SimpleTableCellViewItem.TableConfig 的 JSON 适配器
 */
class SimpleTableCellViewItem_TableConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<SimpleTableCellViewItem.TableConfig>() {

    /**
     * selectName returns a position in this list, so the branches 0, 1 and 2 in fromJson must stay
     * in the same order as these names; a name not listed here yields -1.
     */
    private val options = JsonReader.Options.of("columnConfig", "defaultSortStatus", "supportPullUp")

    /**
     * The type is built from the raw MutableMap class with String keys and ColumnConfigBean
     * values, giving one adapter for the whole map rather than one per entry.
     */
    private val columnConfigAdapter: JsonAdapter<Map<String, SimpleTableModel.ColumnConfigBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                SimpleTableModel.ColumnConfigBean::class.java
            ),
            emptySet(),
            "columnConfig"
        )

    private val headerBeanAdapter: JsonAdapter<SimpleTableModel.HeaderBean?> =
        moshi.adapter(SimpleTableModel.HeaderBean::class.java, emptySet<Annotation>(), "defaultSortStatus")

    /**
     * The primitive boolean type is used, so a JSON null for supportPullUp is rejected instead of
     * being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(java.lang.Boolean.TYPE, emptySet<Annotation>(), "supportPullUp")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 80403, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(SimpleTableCellViewItem.TableConfig)"
    }

    override fun fromJson(reader: JsonReader): SimpleTableCellViewItem.TableConfig {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 80404, arrayOf<Class<*>>(JsonReader::class.java), SimpleTableCellViewItem.TableConfig::class.java)
        if (result.isSupported) {
            return result.result as SimpleTableCellViewItem.TableConfig
        }
        // The two Set flags tell "key present with value null" apart from "key absent" for the
        // nullable fields; supportPullUp needs no flag because a null local can only mean the key
        // never appeared.
        var columnConfig: Map<String, SimpleTableModel.ColumnConfigBean>? = null
        var columnConfigSet = false
        var defaultSortStatus: SimpleTableModel.HeaderBean? = null
        var defaultSortStatusSet = false
        var supportPullUp: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    columnConfig = columnConfigAdapter.fromJson(reader)
                    columnConfigSet = true
                }
                1 -> {
                    defaultSortStatus = headerBeanAdapter.fromJson(reader)
                    defaultSortStatusSet = true
                }
                2 -> supportPullUp = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportPullUp", "supportPullUp", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 未出现在 JSON 中的字段保留默认值
        return SimpleTableCellViewItem.TableConfig().apply {
            // For example, {"columnConfig":null} sets columnConfig to null over any default, while
            // {} keeps the default untouched.
            this.columnConfig = if (columnConfigSet) columnConfig else this.columnConfig
            this.defaultSortStatus = if (defaultSortStatusSet) defaultSortStatus else this.defaultSortStatus
            this.supportPullUp = supportPullUp ?: this.supportPullUp
        }

    }

    override fun toJson(writer: JsonWriter, value_: SimpleTableCellViewItem.TableConfig?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 80405, arrayOf<Class<*>>(JsonWriter::class.java, SimpleTableCellViewItem.TableConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value is refused here rather than written as JSON null, so nullable callers need
        // the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three keys are emitted on every call, including values equal to the defaults, so
        // reading the output back sets every field explicitly.
        writer.name("columnConfig").run { columnConfigAdapter.toJson(writer, value_.columnConfig) }
        writer.name("defaultSortStatus").run { headerBeanAdapter.toJson(writer, value_.defaultSortStatus) }
        writer.name("supportPullUp").run { booleanAdapter.toJson(writer, value_.supportPullUp) }
        writer.endObject()

    }

    /**
     * This is a static field that starts as null and is passed into every PatchProxy.proxy call in
     * this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
