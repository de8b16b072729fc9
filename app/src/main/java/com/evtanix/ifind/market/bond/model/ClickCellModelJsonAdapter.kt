/*
 * Moshi adapter that reads and writes ClickCellModel as a JSON object with five keys, using four
 * value adapters it gets from the Moshi instance when it is built. fromJson records which keys
 * were present and assigns only those onto a new ClickCellModel. As a result, a missing "blank"
 * stays false while an explicit null stores null. toJson always writes the same five names in the
 * options order. Like BusinessParamModelJsonAdapter, each method consults PatchProxy first and
 * returns a supported patch result in place of its own work.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class ClickCellModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClickCellModel>() {
    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns these positions, from "blank" at 0 to "row" at 4, and fromJson's branches
     * must keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blank",
        "businessType", "column", "extraSubscribeModels", "row")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "blank")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "businessType")

    /**
     * One Int adapter serves both column and row.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "column")

    /**
     * MutableList::class.java is java.util.List, so this resolves Moshi's list adapter with String
     * elements.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "extraSubscribeModels")
    @Override
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                        71149, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 36 equals the result length: 21 for the prefix, 14 for "ClickCellModel" and 1
        // for ')'.
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("ClickCellModel").append(')').
        toString()
    }

    @Override
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ClickCellModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
                        71150, arrayOf<Class<*>>(JsonReader::class.java), ClickCellModel::class.java)
        if (result.isSupported) {
            return result.result as ClickCellModel
        }
        reader.beginObject()
        // Every field here is nullable, so no JSON null raises an error, unlike needSourceJudge in
        // BusinessParamModel; the flags only separate null from absent.
        var blank: Boolean? = null
        var hasblank = false

        var businessType: String? = null
        var hasbusinessType = false

        var column: Int? = null
        var hascolumn = false

        var extraSubscribeModels: List<String>? = null
        var hasextraSubscribeModels = false

        var row: Int? = null
        var hasrow = false

        while (reader.hasNext()) {
            // A repeated key is parsed again and its last value is kept.
            when (reader.selectName(options)) {
                0 -> {
                    blank = nullableBooleanAdapter.fromJson(reader)
                    hasblank = true
                }
                1 -> {
                    businessType = nullableStringAdapter.fromJson(reader)
                    hasbusinessType = true
                }
                2 -> {
                    column = nullableIntAdapter.fromJson(reader)
                    hascolumn = true
                }
                3 -> {
                    extraSubscribeModels = nullableListOfStringAdapter.fromJson(reader)
                    hasextraSubscribeModels = true
                }
                4 -> {
                    row = nullableIntAdapter.fromJson(reader)
                    hasrow = true
                }
                -1 -> {
                    // An unmatched name is still unread after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"row":2,"blank":null,"x":[1]} yields row 2 and blank null, ignores "x", and
        // leaves column, businessType and extraSubscribeModels null from the constructor.
        return ClickCellModel().apply {
            this.blank = if (hasblank) blank else this.blank
            this.businessType = if (hasbusinessType) businessType else this.businessType
            this.column = if (hascolumn) column else this.column
            this.extraSubscribeModels = if (hasextraSubscribeModels) extraSubscribeModels else this.extraSubscribeModels
            this.row = if (hasrow) row else this.row
        }
    }

    @Override
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ClickCellModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false,
                        71151, arrayOf<Class<*>>(JsonWriter::class.java, ClickCellModel::class.java), Void.TYPE).
                        isSupported) {
            return
        }
        // A null model is refused here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The written order is fixed and does not depend on the order in which the keys were read.
        writer.beginObject()
        writer.name("blank")
        nullableBooleanAdapter.toJson(writer, value_.blank)
        writer.name("businessType")
        nullableStringAdapter.toJson(writer, value_.businessType)
        writer.name("column")
        nullableIntAdapter.toJson(writer, value_.column)
        writer.name("extraSubscribeModels")
        nullableListOfStringAdapter.toJson(writer, value_.extraSubscribeModels)
        writer.name("row")
        nullableIntAdapter.toJson(writer, value_.row)
        writer.endObject()
    }
}
