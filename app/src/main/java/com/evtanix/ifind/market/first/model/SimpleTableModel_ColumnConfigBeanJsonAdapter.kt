/*
 * Reads and writes SimpleTableModel.ColumnConfigBean as a flat JSON object with twelve keys. Four
 * of the fields are non-null ints and one is a non-null boolean; the rest are six nullable strings
 * and one nullable int. fromJson gathers decoded values in locals, then builds a bean with its
 * no-arg constructor and copies over only the keys that appeared, so absent keys keep the bean's
 * defaults. toJson writes every property back under the same names, in the same order as the
 * options list. Four Moshi adapters, resolved at construction, are shared by all fields of a type.
 * Each public method first lets a loaded Robust patch take the call through PatchProxy.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Objects

class SimpleTableModel_ColumnConfigBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<SimpleTableModel.ColumnConfigBean>() {
    override fun toString(): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            80971,
            arrayOf<Class<*>>(),
            String::class.java
        )
        return if (redirectResult.isSupported) {
            redirectResult.result as String
        } else ("GeneratedJsonAdapter(SimpleTableModel.ColumnConfigBean)").toString()
    }

    companion object {
        // Robust hot-patch hook: when a loaded patch supports a method, its result is returned instead
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns 0 for "columnMarginStart" up to 11 for "subContentKey", and the when in
     * fromJson maps exactly these indices to fields. Inserting or reordering a name shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "columnMarginStart",
        "columnMarginStartId",
        "columnWidth",
        "columnWidthId",
        "contentTextSize",
        "contentTextSizeId",
        "contentTextStyle",
        "name",
        "sortId",
        "sortOrder",
        "sortable",
        "subContentKey"
    )

    /**
     * This adapter is shared by columnMarginStart, columnWidth, contentTextSize and
     * contentTextStyle. It asks for primitive int, which gives Moshi's non-null int adapter.
     * nullableIntAdapter below asks for the boxed Integer so that sortOrder can be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "columnMarginStart"
    )

    /**
     * This one adapter serves all six nullable string fields. The name argument only labels
     * Moshi's error if the lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "columnMarginStartId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sortOrder")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "sortable"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): com.evtanix.ifind.market.first.model.SimpleTableModel.ColumnConfigBean {
        val redirectResult = PatchProxy.proxy(arrayOf(reader), this, 
                changeQuickRedirect, false, 80972, arrayOf(
                    JsonReader::class.java
                ), com.evtanix.ifind.market.first.model.SimpleTableModel.ColumnConfigBean::class.java
            )
        if (redirectResult.isSupported) {
            return redirectResult.result as com.evtanix.ifind.market.first.model.SimpleTableModel.ColumnConfigBean
        }
        reader.beginObject()
        // For the int fields and sortables, a null local means the key never appeared, since a
        // JSON null there ends in an exception. The string fields and sortOrder may legitimately
        // be null, so each has a separate flag that records presence.
        var colormns:Int?  = null
        var columnMarginStartIdSet:String? = null
        var columnMarginStartIdSetList = false
        var columnWidthSet:Int? = null
        var columnWidthIdSet:String?  = null
        var columnWidthIdSetList = false
        var contentTextSizeSet:Int?   = null
        var contentTextSizeIdSet:String?   = null
        var contentTextSetList = false
        var contentTextStyles:Int?   = null
        var nameSet = false

        var names: String? = null
        var sortIdSet = false
        var sortIdSets: String? = null
        var sortOrderSet = false
        var sortOrder: Int? = null
        var sortables: Boolean? = null
        var subContentSet = false
        var subContentes: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    colormns = intAdapter.fromJson(reader)
                    // A null result is turned into the JsonDataException from Util.unexpectedNull,
                    // which names the field and the reader's path. Because of this, a JSON null
                    // never reaches a non-null bean property.
                    if (colormns == null) {
                        throw Util.unexpectedNull(
                            "columnMarginStart", "columnMarginStart", reader
                        )
                    }
                }
                1 -> {
                    columnMarginStartIdSet = nullableStringAdapter.fromJson(reader)
                    columnMarginStartIdSetList = true
                }
                2 -> {
                    columnWidthSet = intAdapter.fromJson(reader)
                    if (columnWidthSet == null) {
                        throw Util.unexpectedNull(
                            "columnWidth", "columnWidth", reader
                        )
                    }
                }
                3 -> {
                    columnWidthIdSet = nullableStringAdapter.fromJson(reader)
                    columnWidthIdSetList = true
                }
                4 -> {
                    contentTextSizeSet = intAdapter.fromJson(reader)
                    if (contentTextSizeSet == null) {
                        throw Util.unexpectedNull(
                            "contentTextSize", "contentTextSize", reader
                        )
                    }
                }
                5 -> {
                    contentTextSizeIdSet = nullableStringAdapter.fromJson(reader)
                    contentTextSetList = true
                }
                6 -> {
                    contentTextStyles = intAdapter.fromJson(reader)
                    if (contentTextStyles == null) {
                        throw Util.unexpectedNull(
                            "contentTextStyle", "contentTextStyle", reader
                        )
                    }
                }
                7 -> {
                    names = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                8 -> {
                    sortIdSets = nullableStringAdapter.fromJson(reader)
                    sortIdSet = true
                }
                9 -> {
                    // Unlike the int fields, sortOrder accepts null, and sortOrderSet lets an
                    // explicit null replace the bean's default.
                    sortOrder = nullableIntAdapter.fromJson(reader)
                    sortOrderSet = true
                }
                10 -> {
                    sortables = booleanAdapter.fromJson(reader)
                    if (sortables == null) {
                        throw Util.unexpectedNull(
                            "sortable", "sortable", reader
                        )
                    }
                }
                11 -> {
                    subContentes = nullableStringAdapter.fromJson(reader)
                    subContentSet = true
                }
            }
        }
        reader.endObject()
        // Only the no-arg constructor is used, so every property here must be settable. Each
        // assignment below falls back to the value the constructor gave.
        val result = com.evtanix.ifind.market.first.model.SimpleTableModel.ColumnConfigBean()
        // Example: {"columnWidth": 120} sets columnWidth to 120, while columnMarginStart keeps its
        // constructor default because colormns is still null.
        result.columnMarginStart = if (colormns == null) result.columnMarginStart else colormns.toInt()

        result.columnMarginStartId =
                if (columnMarginStartIdSetList) columnMarginStartIdSet else result.columnMarginStartId
        result.columnWidth = if (columnWidthSet == null) result.columnWidth else columnWidthSet.toInt()

        result.columnWidthId = if (columnWidthIdSetList) columnWidthIdSet else result.columnWidthId
        result.contentTextSize = if (contentTextSizeSet == null) result.contentTextSize else contentTextSizeSet.toInt()
        result.contentTextSizeId = if (contentTextSetList) contentTextSizeIdSet else result.contentTextSizeId

        result.contentTextStyle = if (contentTextStyles == null) result.contentTextStyle else contentTextStyles.toInt()
        result.name = if (nameSet) names else result.name
        result.sortId = if (sortIdSet) sortIdSets else result.sortId
        // Example: {"sortOrder": null} sets sortOrder to null even if the constructor gave it a
        // value; leaving the key out keeps that value.
        result.sortOrder = if (sortOrderSet) sortOrder else result.sortOrder
        result.sortable = if (sortables == null) result.sortable else sortables
        result.subContentKey = (if (subContentSet) subContentes else result.subContentKey)
        return result
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: SimpleTableModel.ColumnConfigBean?
    ) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, 
                changeQuickRedirect, false, 80973, arrayOf(
                    JsonWriter::class.java, SimpleTableModel.ColumnConfigBean::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
        // A null bean raises NullPointerException here, before anything is written. After this
        // check the !! below cannot throw.
        Objects.requireNonNull(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("columnMarginStart")
        // The non-null ints are boxed with Integer.valueOf before they reach the int adapter.
        intAdapter.toJson(writer, java.lang.Integer.valueOf(value_!!.columnMarginStart))
        writer.name("columnMarginStartId")
        nullableStringAdapter.toJson(writer, value_.columnMarginStartId)
        writer.name("columnWidth")
        intAdapter.toJson(writer, java.lang.Integer.valueOf(value_.columnWidth))
        writer.name("columnWidthId")
        nullableStringAdapter.toJson(writer, value_.columnWidthId)
        writer.name("contentTextSize")
        intAdapter.toJson(
            writer,
            java.lang.Integer.valueOf(
                value_.contentTextSize
            )
        )
        writer.name("contentTextSizeId")
        nullableStringAdapter.toJson(writer, value_.contentTextSizeId)
        writer.name("contentTextStyle")
        intAdapter.toJson(writer, java.lang.Integer.valueOf(value_.contentTextStyle))
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("sortId")
        nullableStringAdapter.toJson(writer, value_.sortId)
        writer.name("sortOrder")
        // sortOrder goes through the nullable adapter, so a null value is written as a JSON null
        // instead of failing. The writer's serializeNulls setting decides whether that name is
        // kept.
        nullableIntAdapter.toJson(writer, value_.sortOrder)
        writer.name("sortable")
        booleanAdapter.toJson(
            writer,
            java.lang.Boolean.valueOf(
                value_.sortable
            )
        )
        writer.name("subContentKey")
        nullableStringAdapter.toJson(writer, value_.subContentKey)
        writer.endObject()
    }
}
